/*
 * Runnable that calls a named page function with the flag as a quoted string and passes the result
 * to the host's invokeJS; callback "cb" with flag true gives javascript:cb('true');.
 */
package app.task;

public final class ScriptEvalTask implements Runnable {
public final HtmlViewWrapper host;
public final String callback;
public final boolean flag;




public ScriptEvalTask(HtmlViewWrapper host, String callback, boolean flag) {
        this.host = host;
        this.callback = callback;
        this.flag = flag;
}




@Override
public final void run() {
        String jsCode = "javascript:" + this.callback + "('" + this.flag + "');";
        this.host.invokeJS(jsCode);
}
}

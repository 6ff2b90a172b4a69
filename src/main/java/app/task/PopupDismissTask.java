/*
 * Runnable that, when run, reads the htmlWebViewListener of the host wrapper and touches it only
 * when it is non-null.
 */
package app.task;

public final class PopupDismissTask implements Runnable {
public final HtmlViewWrapper host;




public PopupDismissTask(HtmlViewWrapper host) {
        this.host = host;
}




@Override
public final void run() {
        PresenterListener listener = host.htmlWebViewListener;
        if (listener != null) {
                listener.getClass();
        }
}
}

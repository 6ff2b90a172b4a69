package c8;

import app.task.HtmlViewWrapper;

/** An ad view's init listener that remembers when the init began, for the timing log. */
public class TimedCallback implements HtmlViewWrapper.SdkInitListener {
    public final long startTime = System.currentTimeMillis();
}

package app.task;

import ads.click.AdClickRouter;

/**
 * Handed to AdClickRouter.handleClick for a click from the page. EnableFlagRunnable sets
 * presenter.closeEnabled through it after the click, re-arming the page's one-shot click guard.
 */
public final class CompletionCallback implements AdClickRouter.CompletionListener {
    public final HtmlViewWrapper presenter;

    public CompletionCallback(HtmlViewWrapper presenter) {
        this.presenter = presenter;
    }
}

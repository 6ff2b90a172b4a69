/*
 * When run, sets closeEnabled on the wrapped callback's presenter, and does nothing for a null
 * target.
 */
package ads.click;

import app.task.CompletionCallback;

public final class EnableFlagRunnable implements Runnable {
    public final AdClickRouter.CompletionListener target;

    public EnableFlagRunnable(CompletionCallback completionCallback) {
        this.target = completionCallback;
    }

    @Override
    public final void run() {
        // Any exception here, such as a null presenter, is swallowed.
        try {
            AdClickRouter.CompletionListener listener = this.target;
            if (listener != null) {
                ((CompletionCallback) listener).presenter.closeEnabled = true;
            }
        } catch (Exception e) {
        }
    }
}

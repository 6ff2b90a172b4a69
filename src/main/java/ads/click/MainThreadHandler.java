/*
 * A handler on the given looper whose handleMessage ignores every message; AdClickRouter posts
 * delayed runnables through it.
 */
package ads.click;

import android.os.Looper;
import android.os.Message;

import utils.ViewUtils;

public final class MainThreadHandler extends ViewUtils.MainLooperHandler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
    }
}

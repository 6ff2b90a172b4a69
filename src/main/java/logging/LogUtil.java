package logging;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String prefix, String message, String tag) {
        Log.i(tag, prefix + message);
    }
}

package utils;

import android.util.Log;

/**
 * The SDK's one logger, under the method names its callers use. Debug lines are written only while developer logging is enabled; errors and
 * warnings always.
 */
public final class Logger {
    private static final String TAG = "Dorlebex";
    public static boolean enabled;

    public static void log(String msg) { debug(TAG, msg); }
    public static void log(String tag, String msg) { debug(tag, msg); }
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void info(String msg) { debug(TAG, msg); }
    public static void verbose(String msg) { debug(TAG, msg); }
    public static void trace(String tag, String msg) { debug(tag, msg); }
    public static void printDebugLog(String msg) { debug(TAG, msg); }
    public static void printDebugLog(String tag, String msg) { debug(tag, msg); }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) { warn(TAG, msg); }
    public static void warning(String msg) { warn(TAG, msg); }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) { error(TAG, msg); }
    public static void logError(String msg) { error(TAG, msg); }
    public static void printError(String msg) { error(TAG, msg); }
    public static void printErrorLog(String msg) { error(TAG, msg); }
    public static void printErrorLog(String tag, String msg) { error(tag, msg); }
    public static void logTaggedError(String tag, String msg) { error(tag, msg); }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

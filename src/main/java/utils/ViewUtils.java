package utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import util.Md5;

import java.util.concurrent.atomic.AtomicInteger;

/** Device and view helpers. */
public final class ViewUtils {
    public static final AtomicInteger nextRequestId = new AtomicInteger(1);
    public static final AtomicInteger idCounter = new AtomicInteger(1);
    public static boolean webpSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static String userAgent;

    /** Gathers what later requests send before start-up: the WebView user agent. */
    public static void preInitiate(Context context) {
        try {
            if (userAgent == null) {
                userAgent = WebSettings.getDefaultUserAgent(context);
            }
        } catch (RuntimeException e) {
            Logger.warn("ViewUtils", "No WebView user agent: " + e.getMessage());
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The app window's size in px. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The display's full size in px. */
    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** A stable id of this device and app, sent as device_hash. */
    public static String getDeviceHash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Md5.hex(androidId + context.getPackageName());
    }

    public static class MainLooperHandler extends Handler {
        public MainLooperHandler(Looper looper) {
            super(looper);
        }
    }

    public interface LayoutCallback {
        void onLaidOut();
    }
}

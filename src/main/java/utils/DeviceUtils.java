package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Screen measures. */
public final class DeviceUtils {
    /** The device's scale against the 1920 px design: the longer screen side / 1920. */
    public static float getScale(Context context) {
        Point size = getScreenSize(context);
        return Math.max(size.x, size.y) / 1920f;
    }

    public static int getScreenSize(Context context, boolean width) {
        Point size = getScreenSize(context);
        return width ? size.x : size.y;
    }

    public static Point getScreenSize(Context context) {
        return ViewUtils.getScreenSize(context);
    }

    public static Point getDisplaySize(Context context) {
        return ViewUtils.getDisplaySize(context);
    }

    public static int getScreenSizeCategory(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isTablet(Context context) {
        return getScreenSizeCategory(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static double getScreenSizeInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point size = getDisplaySize(context);
        return Math.hypot(size.x / metrics.xdpi, size.y / metrics.ydpi);
    }
}

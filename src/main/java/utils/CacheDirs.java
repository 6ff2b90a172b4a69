package utils;

import android.content.Context;

import java.io.File;

/** The directory of cached SDK assets (banner images). */
public final class CacheDirs {
    public static int mode = Context.MODE_PRIVATE;

    public static File getDir(Context context) {
        File dir = new File(context.getCacheDir(), "dorlebex");
        dir.mkdirs();
        return dir;
    }
}

package com.google.android.gms.internal.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONObject;

/**
 * SDK-wide settings and helpers: the extension type sent with requests (G) and the one the app set
 * (EXTENSION_TYPE), WebView debugging (H),
 * the global style from the server and a small image loader.
 */
public final class n_2 {
    public static int G;
    public static boolean H;
    public static JSONObject globalStyle;
    public static String EXTENSION_TYPE;
    public static String EXTENSION_VERSION;

    /** WebView debugging, as the SDK-init reply says. */
    public static void setDGM(boolean enabled) {
        H = enabled;
    }

    /** Keeps the server's global style params (no screen here reads them; the example shows them). */
    public static synchronized void u(Context context, JSONObject globalStyleParams) {
        globalStyle = globalStyleParams;
    }

    public static Loader o(Context context) {
        return new Loader();
    }

    public static final class Loader {
        public Request d(File file) {
            return new Request(file);
        }
    }

    public static final class Request {
        public final File file;

        Request(File file) {
            this.file = file;
        }

        public void a(ImageView view) {
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}

package sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONObject;

/**
 * SDK-wide settings and helpers: the extension type sent with requests (extensionTypeId) and the
 * one the app set (EXTENSION_TYPE), WebView debugging (webContentsDebugging), the global style from
 * the server and a small image loader.
 */
public final class SdkSettings {
    public static int extensionTypeId;
    public static boolean webContentsDebugging;
    public static JSONObject globalStyle;
    public static String EXTENSION_TYPE;
    public static String EXTENSION_VERSION;

    /** WebView debugging, as the SDK-init reply says. */
    public static void setWebContentsDebugging(boolean enabled) {
        webContentsDebugging = enabled;
    }

    /** Keeps the server's global style params (no screen here reads them; the example shows them). */
    public static synchronized void setGlobalStyle(Context context, JSONObject globalStyleParams) {
        globalStyle = globalStyleParams;
    }

    public static Loader imageLoader(Context context) {
        return new Loader();
    }

    public static final class Loader {
        public Request load(File file) {
            return new Request(file);
        }
    }

    public static final class Request {
        public final File file;

        Request(File file) {
            this.file = file;
        }

        public void into(ImageView view) {
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}

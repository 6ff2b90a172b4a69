package utils;

import android.content.Context;

/**
 * Preference files of the values ad pages store: one file per widget type for WIDGET values, one for the session and one
 * for the app. Writers lock on this class.
 */
public final class StorageUtils {

    public static String getPreferencesName(String widgetType, StorageScope scope) {
        return "DorlebexStorage_" + scope + (scope == StorageScope.WIDGET ? "_" + widgetType : "");
    }

    /** Clears the stored values of that lifetime, e.g. the SESSION ones when a session starts. */
    public static void resetStorage(Context context, String widgetType, StorageScope scope) {
        synchronized (StorageUtils.class) {
            context.getSharedPreferences(getPreferencesName(widgetType, scope), Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public static void saveStringValue(Context context, String key, String value) {
        context.getSharedPreferences("DorlebexPreferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

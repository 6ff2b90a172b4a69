// Stand-in for the RuStore SDK's utilities (ru.rustore.sdk.core): billing is not rebuilt.
package ru.rustore.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class RuStoreUtils {
    public static final RuStoreUtils INSTANCE = new RuStoreUtils();

    private RuStoreUtils() {
    }

    /** Whether the RuStore app (package ru.vk.store) is on the device. */
    public boolean isRuStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("ru.vk.store", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Stores one string in app-private shared preferences when run. The preferences file is picked by
 * the host's widget type and a StorageScope parsed from type. The entry key is an MD5 hex of the
 * host's url joined to key.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;

import utils.StorageUtils;
import utils.StorageScope;
import utils.Logger;

public final class CookieSaveTask implements Runnable {
public final HtmlViewWrapper host;
public final String key;
public final String value;
public final String type;
public CookieSaveTask(HtmlViewWrapper host, String key, String value, String type) {
        this.host = host;
        this.key = key;
        this.value = value;
        this.type = type;
}



@Override
public final void run() {
        Context context = this.host.getContext();
        String widgetType = this.host.widgetType;
        String url = this.host.url;
        // This is outside the try, so a type that names no StorageScope constant, or a null type,
        // throws out of run instead of being logged.
        StorageScope cookieType = StorageScope.valueOf(this.type);
        synchronized (StorageUtils.class) {
                try {
                        // Entries are keyed by a hash of the url and the caller's key
                        String hashedKey = util.Md5.hex(url + this.key);
                        SharedPreferences.Editor edit = context.getSharedPreferences(StorageUtils.getPreferencesName(widgetType, cookieType), Context.MODE_PRIVATE).edit();
                        edit.putString(hashedKey, this.value);
                        // apply updates the in-memory map at once and writes to disk in the
                        // background, so the lock is not held for file I/O.
                        edit.apply();

                } catch (Exception e) {
                        Logger.logTaggedError("e", "Error when trying to save data to cookie \n" + e.getMessage());
                }
        }
}
}

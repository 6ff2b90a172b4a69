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
        String widgetName = this.host.widgetType;
        String widgetId = this.host.url;
        String widgetType = this.key;
        StorageScope cookieType = StorageScope.valueOf(this.type);
        synchronized (StorageUtils.class) {
                try {
                        // Entries are keyed by a hash of the url and the caller's key
                        String key = util.Md5.hex(widgetId + widgetType);
                        SharedPreferences.Editor edit = context.getSharedPreferences(StorageUtils.getPreferencesName(widgetName, cookieType), Context.MODE_PRIVATE).edit();
                        edit.putString(key, this.value);
                        edit.apply();

                } catch (Exception e) {
                        Logger.logTaggedError("e", "Error when trying to save data to cookie \n" + e.getMessage());
                }
        }
}
}

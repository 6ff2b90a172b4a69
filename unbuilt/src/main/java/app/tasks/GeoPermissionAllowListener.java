/*
 * Dialog button listener that, on click, passes the held geolocation permission callback and
 * origin, with the dialog and button, to a static handler.
 */
package app.tasks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.eb_2$h;

public final class GeoPermissionAllowListener implements DialogInterface.OnClickListener {
public final GeolocationPermissions.Callback callback;
public final String origin;


/**
 * Takes origin before callback, the reverse of the order the handler receives them in.
 */
public GeoPermissionAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
}


@Override
public final void onClick(DialogInterface dialogInterface, int which) {
        eb_2$h.a(callback, origin, dialogInterface, which);
}
}

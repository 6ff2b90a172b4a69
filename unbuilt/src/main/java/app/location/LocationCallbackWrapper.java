/*
 * Subclasses zzaz only to hold a ListenerHolder of a LocationCallback, set once in the constructor
 * and exposed as a final field.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.zzaz;

public final class LocationCallbackWrapper extends zzaz {
    public final ListenerHolder<LocationCallback> listenerHolder;

    public LocationCallbackWrapper(ListenerHolder<LocationCallback> holder) {
        this.listenerHolder = holder;
    }

}

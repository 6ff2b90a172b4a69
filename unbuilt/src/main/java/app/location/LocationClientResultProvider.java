/*
 * Implements zzbg<zzam> by returning the wrapped zzi client's zzq() result cast to zzam, so any
 * other result type throws ClassCastException.
 */
package app.location;

import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzbg;
import com.google.android.gms.internal.location.zzi;

public final class LocationClientResultProvider implements zzbg<zzam> {
    public final zzi client;

    public LocationClientResultProvider(zzi client) {
        this.client = client;
    }

    public final zzam a() {
        return (zzam) this.client.zzq();
    }
}

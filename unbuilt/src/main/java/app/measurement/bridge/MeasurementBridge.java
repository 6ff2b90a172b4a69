/*
 * Adapts a zzef to the zzhy interface by forwarding every call to that one delegate. Methods
 * returning a list, map, int or long call the delegate directly. Void methods wrap their arguments
 * in a new task object passed to delegate.b. The four string getters pair such a task with a fresh
 * zzbz receiver and return that receiver's Y2 result.
 */
package app.measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.i_2;
import com.google.android.gms.internal.measurement.l_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzhy;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzhy {
    public final zzef delegate;

    public MeasurementBridge(zzef delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List a(String str, String str2) {
        return this.delegate.f(str, str2);
    }

    @Override
    public final Map b(String str, String str2, boolean z) {
        return this.delegate.g(str, str2, z);
    }

    @Override
    public final void c(Bundle bundle) {
        zzef delegate = this.delegate;
        // getClass() throws NullPointerException here when the delegate is null, before any task
        // is built.
        delegate.getClass();
        delegate.b(new h_2(delegate, bundle, 0));
    }

    @Override
    public final void d(String str, Bundle bundle, String str2) {
        zzef delegate = this.delegate;
        delegate.getClass();
        delegate.b(new i_2(delegate, str, str2, bundle));
    }

    @Override
    public final void e(String str, Bundle bundle, String str2) {
        zzef delegate = this.delegate;
        delegate.getClass();
        // Differs from d only in the task type built and its extra true argument.
        delegate.b(new LogEventTask(delegate, str, str2, bundle, true));
    }

    @Override
    public final void r(String str) {
        zzef delegate = this.delegate;
        delegate.getClass();
        delegate.b(new n_2(delegate, str, 0));
    }

    @Override
    public final int zza(String str) {
        return this.delegate.c(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.d();
    }

    @Override
    public final String zzh() {
        zzef delegate = this.delegate;
        delegate.getClass();
        // Receiver handed to the queued task. Its Y2 result is returned, called here with 50L
        // where the other getters use 500L.
        zzbz receiver = new zzbz();
        delegate.b(new l_2(delegate, receiver, 1));
        return receiver.Y2(50L);
    }

    @Override
    public final String zzi() {
        zzef delegate = this.delegate;
        delegate.getClass();
        zzbz receiver = new zzbz();
        delegate.b(new o_2(delegate, receiver, 1));
        return receiver.Y2(500L);
    }

    @Override
    public final String zzj() {
        zzef delegate = this.delegate;
        delegate.getClass();
        zzbz receiver = new zzbz();
        delegate.b(new n_2(delegate, receiver, 1));
        return receiver.Y2(500L);
    }

    @Override
    public final String zzk() {
        zzef delegate = this.delegate;
        delegate.getClass();
        zzbz receiver = new zzbz();
        delegate.b(new p_2(delegate, receiver));
        return receiver.Y2(500L);
    }

    @Override
    public final void zzr(String str) {
        zzef delegate = this.delegate;
        delegate.getClass();
        // Same shape as r, but built with o_2 instead of n_2.
        delegate.b(new o_2(delegate, str, 0));
    }
}

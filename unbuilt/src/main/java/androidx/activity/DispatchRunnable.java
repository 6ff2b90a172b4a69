/*
 * Runs one action chosen by an integer kind fixed at construction, casting the stored target to
 * the type that kind expects. Most kinds hand the target to a single static method. A few do their
 * work inline: running a pending runnable once, a locked countdown, creating three SQLite tables,
 * an index backfill that reschedules itself, and building an emoji metadata repository from a
 * fetched font before reporting to a callback. A target whose type does not match its kind fails
 * with ClassCastException when run() casts it.
 */
package androidx.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.webkit.WebView;

import androidx.emoji2.text.e_2;

import com.google.android.gms.internal.firebase_auth_api.y_2;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.c6_2;
import com.inmobi.media.d9_2;
import com.inmobi.media.h2_2$b_2$a;
import com.inmobi.media.l6_2;
import com.inmobi.media.m1_2;
import com.inmobi.media.n8_2;
import com.inmobi.media.v1_2;
import com.inmobi.media.v7_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;

import n6.c1_2;

import v.d_2;

import app.callback.c0_2;
import app.callback.d0_2;
import app.callback.j1_2;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Both fields are final, so one instance always repeats the same
     * action on the same target.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Under lock counter.a, and only while flag l is false, decrements k. Reaching exactly zero
     * calls counter.a(), and going below zero stores an IllegalStateException in m. For example,
     * k=1 becomes 0 and calls a(), while k=0 becomes -1 and records the exception.
     */
    private final void countDown() {
        final d1.g_2 counter = (d1.g_2)this.target;
        Object lock = counter.a;

        synchronized (lock) {
            if (!counter.l) {
                long remaining = counter.k - 1;
                counter.k = remaining;
                if (remaining <= 0) {
                    if (remaining < 0) {
                        IllegalStateException exception = new IllegalStateException();

                        // Java monitors are reentrant, so taking counter.a again while already
                        // holding it does not block.
                        synchronized (counter.a) {
                            counter.m = exception;
                        }
                    } else {
                        counter.a();
                    }
                }
            }
        }

    }

    @Override
    public final void run() {
        // Kinds 0 to 23 each have a case, so the default branch runs only for values outside that
        // range, even though it is written among the cases.
        switch (this.kind) {
            case 9: {
                final r6.a_2 target9;
                target9 = (r6.a_2)this.target;

                // Sets i to Healthy only when c() returns true. Otherwise the field keeps its
                // previous value.
                if (target9.c()) {
                    target9.i = r6.a0_2.Healthy;
                }
                return;
            }
            case 10:
                InMobiAudio.a((InMobiAudio)this.target);
                return;
            case 11:
                com.inmobi.ads.controllers.d_2.C((com.inmobi.ads.controllers.d_2)this.target);
                return;
            case 8: {
                // None of the three statements uses IF NOT EXISTS, so running kind 8 twice on the
                // same database makes the first execSQL throw.
                final SQLiteDatabase db = ((c1_2)this.target).a;
                db.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");

                // Rows in mutations are keyed by (uid, batch_id), and rows in document_mutations
                // by (uid, path, batch_id), so one batch can list many paths for the same uid.
                db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");

                db.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");

                return;
            }
            case 7: {
                final n6.d_2.a_2 target7 = (n6.d_2.a_2)this.target;
                final n6.d_2 backfiller = target7.outer;

                final c0_2 backfillTask = new c0_2(backfiller, 7);

                // Runs c0_2 kind 7 through backfiller.b.B under the label "Backfill Indexes" and
                // unboxes its result as the number of documents logged below.
                final int documentsWritten = ((Integer) backfiller.b.B("Backfill Indexes", backfillTask)).intValue();

                y_2.l(1, "IndexBackfiller", "Documents written: %s", new Object[] { documentsWritten });

                final long delay = n6.d_2.g;
                final s6.b_2.c_2 timerId = s6.b_2.c_2.INDEX_BACKFILL;

                // Schedules a new kind-7 runnable on the same target under timer INDEX_BACKFILL
                // with delay n6.d_2.g, so each backfill run queues the next one.
                final DispatchRunnable dispatchRunnable = new DispatchRunnable(target7, 7);

                target7.a.a(timerId, delay, dispatchRunnable);

                return;
            }
            case 6:
                ((j6.m_2)this.target).remove();
                return;
            case 5: {
                final o3.l_2 target5 = (o3.l_2)this.target;

                // Wraps the target in d0_2 kind 4 and hands it to target5.d.d. The wrapped work
                // runs whenever that call executes it, not here.
                final d0_2 task = new d0_2(target5, 4);

                target5.d.d(task);

                return;
            }
            case 4:
                // The target must be a Context, or Class.cast throws ClassCastException. It is
                // passed with a new y1.b_2(2), the static c_2.a and false.
                androidx.profileinstaller.c_2.b(Context.class.cast(this.target), new y1.b_2(2), androidx.profileinstaller.c_2.a, false);
                return;

            case 3:
                countDown();
                return;

            case 2: {
                a1.p_2.i(this.target);
                final int state = j1_2.a;
                throw null;
            }
            case 0: {
                final ComponentActivity.f target = (androidx.activity.ComponentActivity.f)this.target;

                // Runs the pending runnable at most once, because b is cleared afterwards and a
                // second dispatch sees null. If run() throws, b stays set.
                final Runnable pending = target.b;

                if (pending != null) {
                    pending.run();
                    target.b = null;
                 }

                return;
            }
            case 19:
                n8_2.a((WeakReference)this.target);
                return;
            case 14:
                c6_2.b((c6_2)this.target);
                return;
            case 20:
                v1_2.a((v1_2)this.target);
                return;
            case 23:
                InMobiInterstitialAdapter.b((InMobiInterstitial)this.target);
                return;
            case 12:
                com.inmobi.ads.controllers.e_2.u((com.inmobi.ads.controllers.e_2)this.target);
                return;
            case 13:
                com.inmobi.media.a_2.b((com.inmobi.media.a_2)this.target);
                return;
            case 18:
                m1_2.f((m1_2)this.target);
                return;
            default:
                LevelPlayNativeAd.d((LevelPlayNativeAd)this.target);
                return;
            case 21:
                v7_2.b((v7_2)this.target);
                return;
            case 17:
                l6_2.c((l6_2)this.target);
                return;
            case 16:
                h2_2$b_2$a.a((WebView)this.target);
                return;
            case 15:
                d9_2.E((d9_2)this.target);
                return;
            case 22:
                InMobiUnifiedIdService.a((InMobiUserDataModel)this.target);
                return;
            case 1: {
                final androidx.emoji2.text.k_2.b_2 fontLoader = (androidx.emoji2.text.k_2.b_2)this.target;

                // Returns without loading when h, the callback used later, is null. The check
                // holds lock d, the same lock that guards every later read of h.
                synchronized (fontLoader.d) {
                    if (fontLoader.h == null) {
                        return;
                    }
                }

                try {
                    final a0.m_2 font = fontLoader.d();

                    final int e = font.e;

                    if (e == 2) {
                        synchronized (fontLoader.d) {
                        }
                    }

                    // Any status other than 0 becomes a RuntimeException that includes the code,
                    // such as "fetchFonts result is not OK. (1)". The catch below then delivers it
                    // to callback.a.
                    if (e != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + e + ")");
                    }

                    androidx.emoji2.text.m_2 repo;

                    try {
                        final int traceState = z.h_2.a;
                        z.h_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                        final Context context = fontLoader.a;

                        final a0.m_2[] fonts = new a0.m_2[] { font };

                        // Builds the typeface from a one-element array and maps font.a into a
                        // buffer. If either result is null, the code throws "Unable to open
                        // file.", which also reaches callback.a.
                        final Typeface typeface = d_2.a.b(context, fonts, 0);

                        final MappedByteBuffer buffer = v.l_2.e(fontLoader.a, font.a);

                        if (buffer != null && typeface != null) {
                            try {
                                z.h_2.a_2.a("EmojiCompat.MetadataRepo.create");

                                repo = new androidx.emoji2.text.m_2(typeface, androidx.emoji2.text.l_2.a(buffer));
                            } finally {
                                final int innerTraceState = z.h_2.a;
                                z.h_2.a_2.b();
                            }
                        }
                        else {
                            throw new RuntimeException("Unable to open file.");
                        }
                    } finally {
                        final int outerTraceState = z.h_2.a;
                        z.h_2.a_2.b();
                    }

                    // Reads h again under lock d instead of using the earlier check, and skips
                    // delivery if h is null by now.
                    synchronized (fontLoader.d) {
                        final e_2.h_2 callback = fontLoader.h;

                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    // b() is called on both the success path and the failure path.
                    fontLoader.b();
                } catch (Throwable t) {
                    synchronized (fontLoader.d) {
                        final e_2.h_2 callback = fontLoader.h;

                        if (callback != null) {
                            callback.a(t);
                        }
                    }
                    fontLoader.b();
                }

                return;
            }
        }
    }
}

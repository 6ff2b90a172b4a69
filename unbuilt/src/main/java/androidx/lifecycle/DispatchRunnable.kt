/*
 * Routes one Runnable to many unrelated actions by taskId, casting payload to the type that branch
 * expects. Callers pair a payload with an id when they construct it, and a mismatched payload
 * fails with ClassCastException when run() executes. Task 0 finishes the pause and stop side of
 * AppForegroundTracker. Other ids send an event, request loading, start a thread, create a
 * database table, run a queued task, rethrow an exception, or pass the payload to another class's
 * static method. Each branch performs one action and returns.
 */
package androidx.lifecycle

import android.database.sqlite.SQLiteDatabase
import com.inmobi.ads.controllers.a_2
import com.inmobi.media.ad_2
import com.inmobi.media.c0_2
import com.inmobi.media.cb_2
import com.inmobi.media.m1_2
import com.inmobi.media.v7_2
import com.inmobi.media.x5_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.fe
import com.ironsource.i9_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.th
import com.ironsource.y9_2
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import common.EventCallback
import events.EventCollector
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import runner.TaskRunner
import source.LoadingPeriod
import storage.SchemaMigration
import storage.StorageWorker
import util.TaskQueue

/** Runs the deferred action selected by [taskId] on [payload]. */
class DispatchRunnable(@JvmField val payload: Any, @JvmField val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // Counts are read when the task runs, not when it was posted, so a resume that happens
            // in between leaves resumedCount above zero and suppresses ON_PAUSE.
            0 -> {
                (payload as AppForegroundTracker).run {
                    if (resumedCount == 0) {
                        isPaused = true
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    // ON_STOP requires isPaused. For example, with startedCount 0, resumedCount 0
                    // and isPaused false, the first block sets isPaused and emits ON_PAUSE, and
                    // then this block emits ON_STOP.
                    if (startedCount == 0 && isPaused) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        isStopped = true
                    }
                }
                return
            }
            1 -> {
                val collector = payload as EventCollector
                // The same event data object goes to both sendEvent and its callback, and
                // listeners are released only after the send.
                val eventData = collector.currentEventData()
                collector.sendEvent(eventData, 1028, EventCallback(eventData, 1))
                collector.listeners.release()
                return
            }
            2 -> {
                val period = payload as LoadingPeriod
                // Skips the request once the period is released. Otherwise callback must be
                // non-null, or the !! throws.
                if (!period.released) {
                    period.callback!!.onLoadingRequested(period)
                }
                return
            }
            3 -> {
                (payload as StorageWorker).thread.start()
                return
            }
            4 -> {
                val migration = payload as SchemaMigration
                val database: SQLiteDatabase = migration.db
                // The table's primary key is uid, collection_path and document_id. The table must
                // exist before the two indexes below, which are built on its columns.
                database.execSQL("CREATE TABLE document_overlays (uid TEXT, collection_path TEXT, document_id TEXT, collection_group TEXT, largest_batch_id INTEGER, overlay_mutation BLOB, PRIMARY KEY (uid, collection_path, document_id))")
                database.execSQL("CREATE INDEX batch_id_overlay ON document_overlays (uid, largest_batch_id)")
                database.execSQL("CREATE INDEX collection_group_overlay ON document_overlays (uid, collection_group)")
                return
            }
            5 -> {
                val delayedTask = payload as TaskQueue.DelayedTask
                // The thread check runs first, and the task runs only while scheduledFuture is
                // non-null. markDone comes before task.run, so the task is marked done even if it
                // throws.
                delayedTask.owner.verifyIsCurrentThread()
                if (delayedTask.scheduledFuture != null) {
                    delayedTask.markDone()
                    delayedTask.task.run()
                }
                return
            }
            6 -> {
                // Rethrows the payload on whichever thread runs this Runnable, so the exception
                // surfaces there instead of where it was created.
                throw payload as RuntimeException
            }
            7 -> {
                (payload as TaskRunner).execute(false)
                return
            }
            // Ids 8 through 23 hold no logic of their own: each passes the cast payload to a
            // static method of the class named in the branch.
            8 -> {
                a_2.f.a(payload as a_2)
                return
            }
            9 -> {
                com.inmobi.ads.controllers.b_2.a(payload as com.inmobi.ads.controllers.b_2)
                return
            }
            10 -> {
                com.inmobi.ads.controllers.d_2.A(payload as com.inmobi.ads.controllers.d_2)
                return
            }
            11 -> {
                ad_2.a(payload as HashMap<String, Any>)
                return
            }
            12 -> {
                c0_2.a(payload as cb.a_2)
                return
            }
            13 -> {
                cb_2.c(payload as cb_2)
                return
            }
            14 -> {
                m1_2.e(payload as m1_2)
                return
            }
            15 -> {
                v7_2.d(payload as v7_2)
                return
            }
            16 -> {
                x5_2.a(payload as x5_2)
                return
            }
            17 -> {
                IronSourceThreadManager.c(payload as CountDownLatch)
                return
            }
            18 -> {
                i9_2.d(payload as i9_2)
                return
            }
            19 -> {
                TestSuiteActivity.d(payload as TestSuiteActivity)
                return
            }
            20 -> {
                th.b(payload as th)
                return
            }
            21 -> {
                y9_2.b(payload as fe)
                return
            }
            22 -> {
                LoadModuleDecoratorTimeout.a(payload as LoadOperationState)
                return
            }
            23 -> {
                ShowOperationState.c(payload as ShowOperationState)
                return
            }
            else -> {
                ScarBannerContainer.a(payload as ScarBannerContainer)
                return
            }
        }
    }
}

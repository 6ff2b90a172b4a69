/*
 * Bridges an OutcomeReceiver callback to a coroutine Continuation. A result resumes the
 * continuation normally, and an error resumes it with that exception. The class is itself the
 * AtomicBoolean flag that records whether an outcome has arrived.
 */
package app.util

import android.annotation.SuppressLint
import android.os.Build
import android.os.OutcomeReceiver
import android.annotation.TargetApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@TargetApi(Build.VERSION_CODES.S)
@SuppressLint("NewApi")
class ContinuationOutcomeReceiver<R, E : Throwable>(
    @JvmField val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        // compareAndSet lets only the first of onResult or onError resume; any later callback
        // returns without touching the continuation, which can be resumed once.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}

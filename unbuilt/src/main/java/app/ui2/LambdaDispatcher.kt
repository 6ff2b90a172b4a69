/*
 * Runs a deferred action chosen by mode on three captured values: opening a video click URL,
 * reporting a failure, or passing a billing request's type and two maps to a helper call. Every
 * branch returns Unit.
 */
package app.ui2

import android.content.Context

import analytics.ErrorEvent
import billing.BillingRequest
import errors.ReportableException
import animation.EventSource
import flow.FlowState
import kotlin.jvm.internal.Lambda
import results.FlowResult

/**
 * Shared no-argument callback; [mode] selects which body runs on the captured values.
 */
class LambdaDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : Lambda<Any?>(0), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (mode) {

        0 -> {
            val context = second as Context
            val url = third as String
            (first as VideoClickHandler).openClickUrl(context, url)
            Unit
        }

        1 -> {
            val failure = first as Throwable
            // Only ReportableException failures are tracked as an ErrorEvent, but every failure is
            // still delivered below.
            if (failure is ReportableException)
                (second as FlowState).tracker.track(ErrorEvent.instance)
            val source = third as EventSource
            val listener = source.resultListener
            // A registered result listener gets a failed FlowResult, and without one the source's
            // onError receives the throwable.
            if (listener == null) {
                source.onError(failure)
            } else {
                listener.invoke(FlowResult(false, failure))
            }
            Unit
        }

        else -> {
            val request = first as BillingRequest
            val type = request.type as String
            val manager = (request.utilsProvider as com.yandex.metrica.impl.ob.j_2).e()
            com.yandex.metrica.impl.ob.g_2.a(
                com.yandex.metrica.impl.ob.g_2.a,
                second as Map<String, Any?>,
                third as Map<String, Any?>,
                type,
                manager,
                null,
                16
            )
            Unit
        }
    }
}

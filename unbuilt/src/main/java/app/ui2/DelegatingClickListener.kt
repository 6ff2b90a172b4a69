/*
 * Routes a view click to a body chosen by mode, casting the captured outer and context values to
 * the types that body expects, so a mismatched pair fails with ClassCastException only when
 * clicked. Mode 0 runs a click action directly or behind a gate, mode 2 tracks a bank-app
 * selection and opens its link in a coroutine, and any unlisted mode passes a holder's item to a
 * callback.
 */
package app.ui2

import android.content.Context
import android.view.View

import androidx.lifecycle.T_2

import analytics.BankAppSelectedEvent
import bankselect.BankAppItem
import bankselect.BankSelectFragment
import bankselect.OpenBankAppTask
import callbacks.GateCallback
import com.inmobi.media.D7_2
import com.inmobi.media.d8_2
import coroutines.AppScope
import gate.ClickGate
import listitems.ItemViewHolder
import models.ListItem
import runnables.ClickRunnable

/**
 * Shared click listener; [mode] selects which body runs on the captured values.
 */
class DelegatingClickListener(
    val mode: Int,
    val outer: Any?,
    val context: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {

            0 -> {
                val handler = outer as AdClickHandler
                val ctx = context as Context
                val action = ClickRunnable(5, handler, ctx)
                // With the gate on, the action waits in the gate's single shared listener slot
                // until the gate calls back, and a later click replaces it.
                if (handler.gateEnabled) {
                    ClickGate.listener = GateCallback(handler, action, false, 11)
                    ClickGate.show(ctx)
                } else {
                    action.run()
                }
            }

            1 -> {
                d8_2.a(outer as d8_2, context as D7_2, v)
            }

            2 -> {
                outer as BankSelectFragment
                val cell = context as BankAppItem
                val viewModel = outer.viewModel
                // Cells that are not selectable ignore the click, so nothing is tracked or
                // launched.
                if (cell.selectable) {
                    viewModel.tracker.track(
                        BankAppSelectedEvent(cell.bankName, cell.packageName, viewModel.installedApps)
                    )
                    AppScope.launch(T_2.g(viewModel), null, null,
                        OpenBankAppTask(viewModel, cell.link, null), 3)
                }
            }

            else -> {
                val holder = outer as ItemViewHolder
                @Suppress("UNCHECKED_CAST")
                val onClick = context as (ListItem) -> Any?
                val item = holder.item
                // A holder with no bound item drops the click without calling the callback.
                if (item != null) {
                    onClick.invoke(item)
                }
            }
        }
    }
}

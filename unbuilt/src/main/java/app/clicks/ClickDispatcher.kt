package app.clicks

import android.view.View
import bankscreen.BankListFragment
import cardscreen.CardListFragment
import cardscreen.CardListViewModel
import com.inmobi.media.E8_2
import com.inmobi.media.x2_2
import confirmscreen.ConfirmationFragment
import mainscreen.MainFragment
import otpscreen.OtpFragment

/**
 * 根据生成时记录的目标和动作种类，把普通点击转换为真正的业务回调。
 */
class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind fixes the target type, so a mismatched pair throws ClassCastException. Any kind
        // above 6 is treated as BankListFragment.
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            1 -> E8_2.a(target as E8_2, view)
            2 -> x2_2.a(target as x2_2, view)
            3 -> com.bumptech.glide.c_2.D((target as MainFragment).viewModel.closeAction)
            4 -> (target as OtpFragment).viewModel.controller.onButtonClick()
            5 -> {
                val viewModel = (target as CardListFragment).viewModelLazy.value as CardListViewModel
                // Pending input is cleared first, so confirm runs with it set to null.
                viewModel.pendingInput.set(null)
                viewModel.actions.confirm()
            }
            6 -> (target as ConfirmationFragment).viewModel.onConfirmClick()
            else -> (target as BankListFragment).viewModel.onActionClick()
        }
    }
}

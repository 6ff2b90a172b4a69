package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;
import com.sdkit.paylib.paylibnative.ui.widgets.paymentways.PaymentWaysView;

/**
 * Holder for the payment ways screen, with amount and info blocks, a bottom sheet and a pay
 * button.
 */
public final class PaymentWaysScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final InfoBlockBinding amountBlock;
    public final ConstraintLayout content;
    public final FrameLayout frame;
    public final InfoBlockBinding infoBlock;
    public final PaymentWaysView paymentWays;
    public final PaylibButton payButton;
    public final BottomSheetBinding sheet;
    public final View separator;
    public final TextView title;

    /**
     * infoBlock and amountBlock share a type, and content has the same type as rootView, so
     * argument order must be kept exactly.
     */
    public PaymentWaysScreenBinding(ConstraintLayout rootView, InfoBlockBinding infoBlock,
            BottomSheetBinding sheet, InfoBlockBinding amountBlock, TextView title,
            PaylibButton payButton, FrameLayout frame, PaymentWaysView paymentWays,
            ConstraintLayout content, View separator) {
        this.rootView = rootView;
        this.infoBlock = infoBlock;
        this.sheet = sheet;
        this.amountBlock = amountBlock;
        this.title = title;
        this.payButton = payButton;
        this.frame = frame;
        this.paymentWays = paymentWays;
        this.content = content;
        this.separator = separator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

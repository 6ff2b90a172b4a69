package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;

/**
 * Holder for a payment confirmation screen with two buttons, labels, an info block and details.
 */
public final class PaymentScreenBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final PaylibButton cancelButton;
    public final PaylibButton confirmButton;
    public final InfoBlockBinding infoBlock;
    public final DetailsSheetBinding details;
    public final TextView subtitle;
    public final TextView title;

    /**
     * confirmButton comes before cancelButton, and title and subtitle are split by details. Each
     * pair shares a type, so misordering compiles.
     */
    public PaymentScreenBinding(ConstraintLayout rootView, InfoBlockBinding infoBlock,
            PaylibButton confirmButton, PaylibButton cancelButton, TextView title,
            DetailsSheetBinding details, TextView subtitle) {
        this.rootView = rootView;
        this.infoBlock = infoBlock;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.title = title;
        this.details = details;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibToggleButton;

import util.PaymentState;

import ru.rustore.sdk.billingclient.R;

/**
 * Binding for the bottom sheet. Variant 0 comes from bind() with a ConstraintLayout root. Variant
 * 1 stores a PaylibToggleButton in rootLayout and uses handle as its root.
 */
public final class BottomSheetBinding implements ViewBinding {

    // Layout variant this binding was created for
    public final int variant;
    public final View handle;
    public final ViewGroup rootLayout;
    public final View icon;
    public final TextView additionalTitle;
    public final TextView paymentAmount;
    /**
     * Typed Object because variant 0 stores an InfoBlockBinding and variant 1 stores a
     * FrameLayout.
     */
    public final Object additionalInfo;
    public final TextView title;

    // -- variant 0: root is rootLayout --
    public BottomSheetBinding(ConstraintLayout rootLayout, View handle, ImageView icon,
            InfoBlockBinding additionalInfo, TextView additionalTitle, TextView paymentAmount,
            TextView title) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.handle = handle;
        this.icon = icon;
        this.additionalInfo = additionalInfo;
        this.additionalTitle = additionalTitle;
        this.paymentAmount = paymentAmount;
        this.title = title;
    }

    // -- variant 1: root is handle --
    public BottomSheetBinding(View handle, PaylibToggleButton rootLayout, FrameLayout icon,
            TextView additionalTitle, TextView paymentAmount, FrameLayout additionalInfo,
            TextView title) {
        this.variant = 1;
        this.handle = handle;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.additionalTitle = additionalTitle;
        this.paymentAmount = paymentAmount;
        this.additionalInfo = additionalInfo;
        this.title = title;
    }

    @Override
    public View getRoot() {
        // Variant 0 casts rootLayout back to ConstraintLayout. Variant 1 ignores rootLayout and
        // returns handle.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootLayout;
            default:
                return handle;
        }
    }

    public static BottomSheetBinding bind(View rootView) {
        int id;
        // Views are checked in order. On the first miss, control leaves the block and reaches the
        // throw with id set to the ID that was missing.
        missingId: {
            id = R.id.bottom_sheet_handle;
            View handle = PaymentState.findChildView(rootView, id);
            if (handle != null) {
                id = R.id.iv_payment_source;
                ImageView ivPaymentSource = (ImageView) PaymentState.findChildView(rootView, id);
                if (ivPaymentSource != null) {
                    id = R.id.tv_additional_info;
                    // bindInfo then looks for the same ID again starting from this view, and
                    // throws with its own message if that lookup fails.
                    View tvAdditionalInfo = PaymentState.findChildView(rootView, id);
                    if (tvAdditionalInfo != null) {
                        InfoBlockBinding additionalInfoBinding = InfoBlockBinding.bindInfo(tvAdditionalInfo);
                        id = R.id.tv_additional_title;
                        TextView tvAdditionalTitle = (TextView) PaymentState.findChildView(rootView, id);
                        if (tvAdditionalTitle != null) {
                            id = R.id.tv_payment_amount;
                            TextView tvPaymentAmount = (TextView) PaymentState.findChildView(rootView, id);
                            if (tvPaymentAmount != null) {
                                id = R.id.tv_title;
                                TextView title = (TextView) PaymentState.findChildView(rootView, id);
                                if (title == null) {
                                    break missingId;
                                }
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return new BottomSheetBinding((ConstraintLayout) rootView, handle,
                                        ivPaymentSource, additionalInfoBinding, tvAdditionalTitle,
                                        tvPaymentAmount, title);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.WidgetCheckBoxView;

import util.PaymentState;

import ru.rustore.sdk.billingclient.R;

/**
 * Binding for the details sheet. Variant 0 keeps raw views and uses additionalInfo as its root.
 * Variant 1 holds nested InfoBlockBindings and uses the ConstraintLayout.
 */
public final class DetailsSheetBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int variant;
    public final ConstraintLayout rootView;

    /**
     * Typed Object because the constructors store different kinds here: a View in variant 0 and an
     * InfoBlockBinding in variant 1.
     */
    public final Object additionalInfo;
    public final TextView additionalTitle;
    public final Object backButton;
    public final Object closeButton;
    public final TextView titleLabel;

    // Variant 0: the root is the first view
    public DetailsSheetBinding(View additionalInfo, ConstraintLayout rootView, TextView additionalTitle,
            ImageView backButton, TextView titleLabel, WidgetCheckBoxView closeButton, TextView textView) {
        this.variant = 0;
        this.additionalInfo = additionalInfo;
        this.rootView = rootView;
        this.additionalTitle = additionalTitle;
        this.backButton = backButton;
        this.titleLabel = titleLabel;
        this.closeButton = closeButton;
    }

    // Variant 1: the root is a ConstraintLayout
    public DetailsSheetBinding(ConstraintLayout rootView, InfoBlockBinding additionalInfo,
            TextView additionalTitle, InfoBlockBinding backButton,
            InfoBlockBinding closeButton, TextView titleLabel) {
        this.variant = 1;
        this.rootView = rootView;
        this.additionalInfo = additionalInfo;
        this.additionalTitle = additionalTitle;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.titleLabel = titleLabel;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                // Variant 0 treats additionalInfo as the root, so it must hold a View; rootView is
                // not used here.
                return (View) additionalInfo;
            default:
                return rootView;
        }
    }

    public static DetailsSheetBinding bind(View rootView) {
        int id;
        // Labeled block: any failed lookup leaves it and reaches the throw below, with id still
        // holding the ID that failed.
        missingId: {
            id = R.id.additional_info;
            View additionalInfo = PaymentState.findChildView(rootView, id);
            if (additionalInfo != null) {
                // bindInfo throws on its own if its required view is missing, before any later
                // view is checked.
                InfoBlockBinding additionalInfoBinding = InfoBlockBinding.bindInfo(additionalInfo);
                id = R.id.additional_title_label;
                TextView additionalTitleLabel = (TextView) PaymentState.findChildView(rootView, id);
                if (additionalTitleLabel != null) {
                    id = R.id.back_button;
                    View backButton = PaymentState.findChildView(rootView, id);
                    if (backButton != null) {
                        int iconBackId = R.id.icon_back;
                        ImageView iconBack = (ImageView) PaymentState.findChildView(backButton, iconBackId);
                        // A missing icon_back is reported by its own ID through the back button's
                        // resources, not through id.
                        if (iconBack == null) {
                            String missingId = backButton.getResources().getResourceName(iconBackId);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                        // Built directly as variant 1 because icon_back was already checked above.
                        InfoBlockBinding backButtonBinding = new InfoBlockBinding((FrameLayout) backButton, 1);
                        id = R.id.close_button;
                        View closeButton = PaymentState.findChildView(rootView, id);
                        if (closeButton != null) {
                            InfoBlockBinding closeButtonBinding = InfoBlockBinding.bindCloseIcon(closeButton);
                            id = R.id.title_label;
                            TextView titleLabel = (TextView) PaymentState.findChildView(rootView, id);
                            if (titleLabel == null) {
                                break missingId;
                            }
                            // Reached only when all five views were found; the root must be a
                            // ConstraintLayout.
                            return new DetailsSheetBinding((ConstraintLayout) rootView,
                                    additionalInfoBinding, additionalTitleLabel, backButtonBinding,
                                    closeButtonBinding, titleLabel);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

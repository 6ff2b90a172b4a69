package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import util.PaymentState;

import ru.rustore.sdk.billingclient.R;

/**
 * Wraps a FrameLayout root. The variant records who built it: 0 is bindInfo, 1 is the back button
 * in DetailsSheetBinding, 2 is bindCloseIcon and 3 is wrap.
 */
public final class InfoBlockBinding implements ViewBinding {

    // Layout variant this binding was created for
    public final int variant;
    public final FrameLayout rootView;

    public InfoBlockBinding(FrameLayout rootView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        // All variants return the same FrameLayout root.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Requires tv_additional_info under the root and throws a NullPointerException naming that ID
     * when it is absent.
     */
    public static InfoBlockBinding bindInfo(View rootView) {
        int id = R.id.tv_additional_info;
        TextView tvAdditionalInfo = (TextView) PaymentState.findChildView(rootView, id);
        if (tvAdditionalInfo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new InfoBlockBinding((FrameLayout) rootView, 0);
    }

    public static InfoBlockBinding bindCloseIcon(View rootView) {
        int id = R.id.icon_close;
        ImageView closeIconImageView = (ImageView) PaymentState.findChildView(rootView, id);
        if (closeIconImageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new InfoBlockBinding((FrameLayout) rootView, 2);
    }

    /**
     * Does no child lookup, so only the FrameLayout cast can fail.
     */
    public static InfoBlockBinding wrap(View view) {
        return new InfoBlockBinding((FrameLayout) view, 3);
    }
}

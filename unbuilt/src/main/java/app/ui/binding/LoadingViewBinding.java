package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import util.PaymentState;

import ru.rustore.sdk.billingclient.R;

/**
 * Binding for the loading layout. bind() requires a progress bar container holding a progressBar,
 * plus a user message view.
 */
public final class LoadingViewBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int variant;
    public final View rootView;

    public final View loadingUserMessage;

    public LoadingViewBinding(View rootView, View loadingUserMessage, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.loadingUserMessage = loadingUserMessage;
    }

    @Override
    public View getRoot() {
        // Every case returns the same root. Only the default case casts, so a root that is not a
        // ConstraintLayout fails there with ClassCastException.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            case 3:
                return rootView;
            case 4:
                return rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    public static LoadingViewBinding bind(View rootView) {
        // Lookups run in order and id tracks the current one, so the final exception names the
        // first view that is missing.
        int id = R.id.loading_progress_bar;
        View loadingProgressBar = PaymentState.findChildView(rootView, id);
        if (loadingProgressBar != null) {
            int progressBarId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) PaymentState.findChildView(loadingProgressBar, progressBarId);
            if (progressBar == null) {
                // A missing nested progressBar is named through the container's own resources.
                String missingId = loadingProgressBar.getResources().getResourceName(progressBarId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            // This cast throws ClassCastException if the container is not a FrameLayout.
            FrameLayout progressBarContainer = (FrameLayout) loadingProgressBar;

            id = R.id.loading_user_message;
            TextView loadingUserMessage = (TextView) PaymentState.findChildView(rootView, id);
            if (loadingUserMessage != null) {
                return new LoadingViewBinding((ConstraintLayout) rootView, loadingUserMessage, 5);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

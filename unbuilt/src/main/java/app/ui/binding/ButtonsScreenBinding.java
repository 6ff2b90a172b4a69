package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;

/**
 * Holder for a screen with pay and cancel buttons, an info block and a loading block. Both buttons
 * share a type, so swapped arguments still compile.
 */
public final class ButtonsScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final InfoBlockBinding infoBlock;
    public final ConstraintLayout content;
    public final PaylibButton payButton;
    public final PaylibButton cancelButton;
    public final LoadingViewBinding loadingBlock;

    public ButtonsScreenBinding(ConstraintLayout rootView, InfoBlockBinding infoBlock,
            PaylibButton payButton, PaylibButton cancelButton,
            ConstraintLayout content, LoadingViewBinding loadingBlock) {
        this.rootView = rootView;
        this.infoBlock = infoBlock;
        this.payButton = payButton;
        this.cancelButton = cancelButton;
        this.content = content;
        this.loadingBlock = loadingBlock;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

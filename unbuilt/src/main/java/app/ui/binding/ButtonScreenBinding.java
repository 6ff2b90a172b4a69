package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;

/**
 * Holder for a screen with one button, an info block, a bottom sheet and a divider. getRoot
 * returns only the ConstraintLayout root.
 */
public final class ButtonScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final PaylibButton button;
    public final InfoBlockBinding infoBlock;
    public final View divider;
    public final BottomSheetBinding sheet;

    public ButtonScreenBinding(ConstraintLayout rootView, InfoBlockBinding infoBlock,
            PaylibButton button, BottomSheetBinding sheet, View divider) {
        this.rootView = rootView;
        this.infoBlock = infoBlock;
        this.button = button;
        this.sheet = sheet;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder combining an info block, a bottom sheet and a loading block. getRoot returns the outer
 * ConstraintLayout, not any nested binding's root.
 */
public final class ContentScreenBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View view;
    public final InfoBlockBinding infoBlock;
    public final BottomSheetBinding sheet;
    public final LoadingViewBinding loadingBlock;

    public ContentScreenBinding(ConstraintLayout rootView, InfoBlockBinding infoBlock,
            BottomSheetBinding sheet, LoadingViewBinding loadingBlock, View view) {
        this.rootView = rootView;
        this.infoBlock = infoBlock;
        this.sheet = sheet;
        this.loadingBlock = loadingBlock;
        this.view = view;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}

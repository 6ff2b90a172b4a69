package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;

/**
 * Holder rooted at a FrameLayout, unlike most bindings here. The constructor takes ten arguments
 * in an order different from the fields, and header and footer are both View, so a swap compiles
 * unnoticed.
 */
public final class ScreenBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final PaylibButton button;
    public final FrameLayout frame;
    public final View header;
    public final View footer;
    public final DetailsSheetBinding detailsBlock;
    public final InfoBlockBinding infoBlock;
    public final RecyclerView recycler;
    public final BottomSheetBinding sheet;
    public final ConstraintLayout content;

    public ScreenBinding(FrameLayout rootView, View header, PaylibButton button,
            ConstraintLayout content, BottomSheetBinding sheet, InfoBlockBinding infoBlock,
            FrameLayout frame, RecyclerView recycler, DetailsSheetBinding detailsBlock,
            View footer) {
        this.rootView = rootView;
        this.header = header;
        this.button = button;
        this.content = content;
        this.sheet = sheet;
        this.infoBlock = infoBlock;
        this.frame = frame;
        this.recycler = recycler;
        this.detailsBlock  = detailsBlock;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}

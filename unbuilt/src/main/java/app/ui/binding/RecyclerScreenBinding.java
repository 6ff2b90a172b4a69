package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a screen with a RecyclerView, an info block, a group and a details sheet. The
 * constructor only stores its arguments and checks none for null.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final InfoBlockBinding infoBlock;
    public final Group group;
    public final RecyclerView recyclerView;
    public final DetailsSheetBinding sheet;
    public final View view;

    public RecyclerScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView,
            View view, InfoBlockBinding infoBlock, Group group, DetailsSheetBinding sheet) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.view = view;
        this.infoBlock = infoBlock;
        this.group = group;
        this.sheet = sheet;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

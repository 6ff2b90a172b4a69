package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for a banner layout. Callers supply every view, and getRoot always returns the
 * ConstraintLayout root.
 */
public final class BannerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;
    public final TextView title;
    public final View view;

    public BannerBinding(ConstraintLayout rootView, View view, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.view = view;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

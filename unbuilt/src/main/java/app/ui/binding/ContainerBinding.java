package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder that nests a loading block and a web view binding. content is an inner ConstraintLayout
 * separate from rootView.
 */
public final class ContainerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout content;
    public final LoadingViewBinding loading;
    public final WebViewBinding web;

    public ContainerBinding(ConstraintLayout rootView, LoadingViewBinding loading,
            ConstraintLayout content, WebViewBinding web) {
        this.rootView = rootView;
        this.loading = loading;
        this.content = content;
        this.web = web;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a web view screen with a close button and an info block. The root field is named root
 * rather than rootView, and getRoot returns it.
 */
public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageButton closeButton;
    public final ConstraintLayout content;
    public final InfoBlockBinding infoBlock;
    public final WebView webView;

    public WebViewBinding(ConstraintLayout root, InfoBlockBinding infoBlock,
            ConstraintLayout content, ImageButton closeButton, WebView webView) {
        this.root = root;
        this.infoBlock = infoBlock;
        this.content = content;
        this.closeButton = closeButton;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

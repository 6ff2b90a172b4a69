package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;

/**
 * Holder for an input screen with an edit field, an icon, several labels, an info block and a
 * details sheet.
 */
public final class InputScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final PaylibButton button;
    public final DetailsSheetBinding detailsBlock;
    public final View divider;
    public final TextView footnote;
    public final TextView hint;
    public final EditText input;
    public final InfoBlockBinding infoBlock;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView titleLabel;
    public final View view;

    /**
     * Four TextView parameters in a row (titleLabel, subtitle, hint, footnote). Swapping them
     * compiles but sets text on the wrong view.
     */
    public InputScreenBinding(ConstraintLayout rootView, View view, ImageView icon,
            PaylibButton button, EditText input, InfoBlockBinding infoBlock,
            TextView titleLabel, TextView subtitle, TextView hint, TextView footnote,
            DetailsSheetBinding detailsBlock, View divider) {
        this.rootView = rootView;
        this.view = view;
        this.icon = icon;
        this.button = button;
        this.input = input;
        this.infoBlock = infoBlock;
        this.titleLabel = titleLabel;
        this.subtitle = subtitle;
        this.hint = hint;
        this.footnote = footnote;
        this.detailsBlock = detailsBlock;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton;

/**
 * Holder for an input form with an edit field, an icon, labels, an info block and details.
 */
public final class InputFormBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final PaylibButton button;
    public final DetailsSheetBinding details;
    public final View divider;
    public final EditText input;
    public final TextView label;
    public final InfoBlockBinding infoBlock;
    public final ImageView icon;
    public final TextView message;
    public final View view;

    /**
     * label and message are both TextView, and view and divider are both View. Misordered
     * arguments compile and silently cross these fields.
     */
    public InputFormBinding(ConstraintLayout rootView, View view, ImageView icon,
            PaylibButton button, InfoBlockBinding infoBlock, TextView label, TextView message,
            EditText input, DetailsSheetBinding details, View divider) {
        this.rootView = rootView;
        this.view = view;
        this.icon = icon;
        this.button = button;
        this.infoBlock = infoBlock;
        this.label = label;
        this.message = message;
        this.input = input;
        this.details = details;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

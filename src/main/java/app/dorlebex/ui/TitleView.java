package app.dorlebex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import utils.DeviceUtils;

/**
 * The top bar's title: one line of white text, vertically centred in the strip.
 */
public final class TitleView extends TextView {
    public TitleView(Context context) {
        super(context);
        float scale = DeviceUtils.getScale(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 44.0f * scale);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setHeight((int) (118.0f * scale));
        setPadding((int) (30.0f * scale), 0, 0, 0);
    }

    public void setTitle(String title) {
        setText(title);
    }
}

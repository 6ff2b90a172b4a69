package drawables;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * An app-icon badge: a solid circle whose colour tells the icon types apart.
 */
public final class IconDrawable extends ShapeDrawable {
    public static final int[] COLORS = {Color.parseColor("#04a0e1"), Color.parseColor("#f5a623"), Color.parseColor("#7ed321"), Color.parseColor("#d0021b")};

    public IconDrawable(Context context, int iconType) {
        super(new OvalShape());
        getPaint().setColor(COLORS[Math.abs(iconType) % COLORS.length]);
    }
}

package loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The loading indicator: a ring whose stroke follows the view's size, pulsed by its animation.
 */
public final class LoaderView extends View {
    public static final int RING_COLOR = Color.parseColor("#04a0e1");

    public final GradientDrawable ring;
    public final CircleAnimation animation;

    public LoaderView(Context context) {
        super(context);
        this.ring = new GradientDrawable();
        this.ring.setShape(GradientDrawable.OVAL);
        this.ring.setColor(Color.TRANSPARENT);
        this.ring.setStroke(1, RING_COLOR);
        setBackground(this.ring);
        this.animation = new CircleAnimation(this);
    }

    /**
     * The ring's stroke is a tenth of the given side.
     */
    public void setCircleWidthRelativeToSize(int size) {
        this.ring.setStroke(Math.max(1, size / 10), RING_COLOR);
    }
}

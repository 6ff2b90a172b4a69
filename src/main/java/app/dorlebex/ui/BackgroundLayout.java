package app.dorlebex.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import utils.DeviceUtils;
import utils.ViewUtils;

/**
 * Paints a white rectangle behind its children and lays out exactly two children. A third child is
 * ignored.
 */
public final class BackgroundLayout extends RelativeLayout {
    public Paint paint;
    public int barWidth;
    public int barHeight;

    public BackgroundLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so without this the rectangle is never painted.
        this.setWillNotDraw(false);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(Color.parseColor("#ffffff"));
        // barHeight is three quarters of the reported screen size: 800 gives 600.
        this.barHeight = (int)(DeviceUtils.getScreenSize(this.getContext(), false) * 0.75F);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.barHeight = (int)(DeviceUtils.getScreenSize(this.getContext(), false) * 0.75F);
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0F, 0.0F, this.barWidth, this.barHeight, this.paint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getChildAt returns null when a child is missing, so layout throws unless both children
        // exist.
        this.getChildAt(0).layout(0, 0, this.barWidth, this.barHeight);
        int margin = ViewUtils.dpToPx(this.getContext(), 10.0F);
        View secondChild = this.getChildAt(1);
        // At 10dp = 20px, the second child is a 40px square that starts 60px before barWidth and
        // 20px from the top.
        int childLeft = this.barWidth - margin * 3;
        int childSize = 2 * margin;
        secondChild.layout(childLeft, margin, childLeft + childSize, childSize + margin);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec, but height always uses barHeight.
        this.barWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(this.barWidth, this.barHeight);
    }
}

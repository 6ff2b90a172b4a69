package app.dorlebex.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import sdk.SdkSettings;

import java.io.File;

import utils.DeviceUtils;

/**
 * Exit button drawn from shapes on a 178x128 base, scaled by the device factor. Every coordinate
 * is a fraction of width or height, so the drawing scales with the view.
 */
public final class ExitIconView extends ImageView {
    public File imageFile;
    public final OnExitListener listener;
    public final boolean lockStyle = true;
    public RectF iconBounds;
    public int height;
    public Paint shadowPaint;
    public Paint accentPaint;
    public int state;
    public int width;

    public ExitIconView(Context context, ExitTopBarListener exitTopBarListener) {
        super(context);
        listener = exitTopBarListener;
        setScaleType(ImageView.ScaleType.FIT_XY);
        imageFile = null;
        float scale = DeviceUtils.getScale(getContext());
        width = 178;
        height = 128;
        state = 1;
        if (imageFile != null && imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // At scale 2.0 the view becomes 356x256 pixels.
        width = (int) (width * scale);
        height = (int) (height * scale);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setColor(Color.parseColor("#ffffff"));
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        accentPaint.setColor(Color.parseColor("#04a0e1"));
        // A software layer lets the shadow layer set in onDraw render on circles.
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        // Fractions of the 178x128 base: 0.41011235 is 73/178 and 0.4609375 is 59/128. The bar
        // spans x 73..114 and y 59..69 before scaling.
        iconBounds = new RectF(width * 0.41011235f, 0.4609375f * height, width * 0.64044946f, 0.5390625f * height);
        setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no usable image file, the icon is drawn with shadowPaint and accentPaint.
        if (imageFile == null || !imageFile.exists()) {
            canvas.drawRect(width * 0.18539326f, 0.0f, width * 0.19662921f, 0.3828125f * height, shadowPaint);
            canvas.drawRect(width * 0.9101124f, 0.0f, width * 0.92134833f, 0.640625f * height, shadowPaint);
            canvas.drawCircle(width * 0.23595506f, height * 0.671875f, height * 0.328125f, shadowPaint);
            canvas.drawCircle(width * 0.85393256f, height * 0.796875f, height * 0.203125f, shadowPaint);
            canvas.drawCircle(width * 0.56971914f, height * 0.520625f, height * 0.3859375f, shadowPaint);
            canvas.drawRect(width * 0.23595506f, height * 0.7890625f, width * 0.85955054f, height * 1.0f, shadowPaint);
            // The shadow is switched on only for the rotated circle and cleared right after.
            // Shapes drawn earlier in each frame stay shadowless.
            shadowPaint.setShadowLayer(2.0f, 0.0f, 3.0f, -8618884);
            float centerX = this.width * 0.5224719f;
            float centerY = this.height * 0.5f;
            // save/restoreToCount limits the rotation to this one draw.
            int save = canvas.save();
            canvas.rotate(45.0f, centerX, centerY);
            canvas.drawCircle(centerX, centerY, 0.328125f * this.height, shadowPaint);
            shadowPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            canvas.restoreToCount(save);
            if (!lockStyle) {
                float cornerRadius = 0.039325844f * width;
                float pivotX = width * 0.5310112f;
                float pivotY = height * 0.5001562f;
                int save2 = canvas.save();
                canvas.rotate(45.0f, pivotX, pivotY);
                canvas.drawRoundRect(iconBounds, cornerRadius, cornerRadius, accentPaint);
                canvas.restoreToCount(save2);
                int save3 = canvas.save();
                canvas.rotate(-45.0f, pivotX, pivotY);
                canvas.drawRoundRect(iconBounds, cornerRadius, cornerRadius, accentPaint);
                canvas.restoreToCount(save3);
                return;
            }

            // The pivot x equals iconBounds.left and the pivot y is the bars' vertical centre.
            // Rotating ±30° joins the two bars at their left end in a V, with the dot drawn near
            // that joint. The corner radius is 5/178 of width.
            float cornerRadius = 0.028089888f * width;
            float pivotX = width * 0.41011235f;
            float pivotY = height * 0.5f;
            int save2 = canvas.save();
            canvas.rotate(30.0f, pivotX, pivotY);
            canvas.drawRoundRect(iconBounds, cornerRadius, cornerRadius, accentPaint);
            canvas.restoreToCount(save2);
            int save3 = canvas.save();
            canvas.rotate(-30.0f, pivotX, pivotY);
            canvas.drawRoundRect(iconBounds, cornerRadius, cornerRadius, accentPaint);
            canvas.restoreToCount(save3);
            canvas.drawCircle(width * 0.42696628f, height * 0.5f, height * 0.0390625f, accentPaint);
        } else if (imageFile.exists() && getDrawable() == null && imageFile != null) {
            // The image loads only while the view has no drawable, so later frames skip loading it
            // again.
            SdkSettings.imageLoader(getContext()).load(imageFile).into(this);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure spec is ignored; the size is always the scaled width and height.
        setMeasuredDimension(width, height);
    }

    public interface OnExitListener {
    }
}

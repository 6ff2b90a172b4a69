package app.dorlebex.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import drawables.IconDrawable;

public final class AppIconLayout extends RelativeLayout {
	public AppIconLayout(int width, int height, int iconType, Context context) {
		super(context);
		RelativeLayout.LayoutParams params;
		// If either dimension is -1, the icon becomes a square of 5.8% of the shorter real screen
		// side. For example, 1080 gives 62px.
		if (width == -1 || height == -1) {
			Point size = new Point();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
			
			width = (int)(0.058 * Math.min(size.x, size.y));
			height = width;
		}
		IconDrawable image = new IconDrawable(getContext(), iconType);
		ImageView imageView = new ImageView(getContext());
		// FIT_XY stretches the drawable to the exact size and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageDrawable(image);
		params = new LayoutParams(width, height);
		addView(imageView, params);
	}
}

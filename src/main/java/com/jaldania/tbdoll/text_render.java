/*
 * Measures a string with the given size, style and alignment, then draws it as white text into a
 * bitmap that is uploaded to the currently bound OpenGL texture. All state is static: create sets
 * the text, paint, alignment and size that make reads, so create must run before make. Make then
 * clears the paint, so each make needs its own create.
 */
package com.jaldania.tbdoll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import javax.microedition.khronos.opengles.GL10;

public class text_render {
	public static String text;
	public static TextPaint text_paint;	
	static Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
	static int width = -1, height = -1;
	static int max_width;
	
	public double create(String str, double str_size,double align_input,double max_str_width){
		final int input_size = (int)str_size;
		// Bits 0-1 pick the alignment and bits 2-4 the font; for example 6 gives alignment 2
		// (center) and font 1 (bold), while 17 gives alignment 1 and font 4 (regular style,
		// underlined).
		final int flags = (int)align_input;		
		int alignment = flags&0x3;
		int font = flags&0x1C;
		font>>=2;
		// low two bits select the typeface style, bit 2 enables underline
		int style = font&0x3;
		max_width = (int)max_str_width;
		
		text = str;

		// An alignment value of 3 matches no case and keeps the alignment left by the previous
		// call.
		if (alignment == 0) align = Layout.Alignment.ALIGN_NORMAL;
		else if (alignment == 1) align = Layout.Alignment.ALIGN_OPPOSITE;
		else if (alignment == 2) align =Layout.Alignment.ALIGN_CENTER;
		
	
		text_paint = new TextPaint();

		if(style == 1) text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        else if(style == 2) text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        else if(style == 3) text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

		if((font & 0x4) == 0x4) text_paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);


		text_paint.setTextSize(input_size);
		text_paint.setARGB(255,255,255,255);
		text_paint.setAntiAlias(true);
		text_paint.setTextAlign(Paint.Align.LEFT);
		
		// Width is at least 1 and is capped at max_width when that is positive; text wider than
		// the cap wraps, and the layout height grows to fit.
		width = Math.max(1, (int)Math.ceil(Layout.getDesiredWidth(text,text_paint)));

		if(max_width>0 && width>max_width){
			width = max_width;

		}

		height = new StaticLayout(text, 0, text.length(), text_paint, width, align,1,0,false).getHeight();

		return 1;

	}


	public double getHeight(){
		return height;
	}

	public double getWidth(){
		return width;
	}

	public void make(){
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);	
	
		bitmap.setPremultiplied(false);
		bitmap.eraseColor(0x00FFFFFF);
		
		StaticLayout staticLayout = new StaticLayout(text, 0, text.length(),text_paint, width, align, 1, 0, false);
        staticLayout.draw(c);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		bitmap.recycle();

        text_paint = null;
	}

}

// Stand-in for the K3D engine (not served): a plane textured with a copy of a bitmap.
package com.k3d.engine.objectPrimitives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.k3d.engine.display.core.DisplayObject;

public class ImagePlane extends DisplayObject {
	public Bitmap bitmap;

	public ImagePlane(Bitmap bitmap) {
		this(bitmap, false);
	}

	public ImagePlane(Bitmap bitmap, boolean recycle) {
		setBitmap(bitmap, recycle);
	}

	/** Takes a copy of the pixels, as a texture upload does; recycle lets it recycle the given bitmap. */
	public void setBitmap(Bitmap b, boolean recycle) {
		if (bitmap != null) bitmap.recycle();
		bitmap = b.copy(Bitmap.Config.ARGB_8888, false);
		setSize(b.getWidth(), b.getHeight());
		if (recycle) b.recycle();
	}

	public static Bitmap createTextBitmap(int size, String font, String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size);
		if (font != null && !font.isEmpty()) paint.setTypeface(Typeface.create(font, Typeface.NORMAL));
		Paint.FontMetrics fm = paint.getFontMetrics();
		int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawText(text, 0, -fm.ascent, paint);
		return b;
	}
}

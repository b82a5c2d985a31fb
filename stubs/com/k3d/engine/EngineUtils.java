// Stand-in for the K3D engine (not served): frame time and small helpers.
package com.k3d.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class EngineUtils {
	public static long frameTime;

	public static float angle(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, o);
	}
}

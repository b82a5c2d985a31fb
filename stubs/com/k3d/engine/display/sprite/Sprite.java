// Stand-in for the K3D engine (not served): a sprite sized by its picture.
package com.k3d.engine.display.sprite;

import android.graphics.Bitmap;

import com.k3d.engine.Engine;
import com.k3d.engine.EngineUtils;

public class Sprite extends com.k3d.engine.display.shape.Sprite {
	/** The drawable this sprite shows, 0 when it was not made from one. */
	public int resource;

	public Sprite() {}

	public Sprite(int resId) {
		resource = resId;
		Bitmap b = EngineUtils.loadBitmap(Engine.context(), resId);
		setSize(b.getWidth(), b.getHeight());
		b.recycle();
	}

	public Sprite(Bitmap bitmap) {
		setSize(bitmap.getWidth(), bitmap.getHeight());
	}

	public void onBackPressed() {}

	@Override
	public void onBack() {
		onBackPressed();
	}
}

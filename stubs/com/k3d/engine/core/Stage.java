// Stand-in for the K3D engine (not served): the activity, the centre-origin root of shown scenes, and screen statics.
package com.k3d.engine.core;

import android.content.Context;

import com.k3d.engine.display.shape.Sprite;

public class Stage {
	public static int screenWidth, screenHeight;
	public static float scaleX = 1f, scaleY = 1f, width, height;

	public final Context context;
	public final Sprite root = new Sprite();
	private final Clock clock = new Clock();

	public Stage(Context context) {
		this.context = context;
	}

	public Clock clock() { return clock; }

	public static class Clock {
		public long time;

		public void reset(long time) { this.time = time; }
	}
}

// Stand-in for the K3D engine (not served): the current touch point (raw pixels) and event.
package com.k3d.engine;

import android.view.MotionEvent;

import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;

public class Touch {
	public static float x, y;
	public static MotionEvent event;

	public static float offsetFrom(DisplayObject o) {
		return x - Stage.width / 2 - o.stageX();
	}
}

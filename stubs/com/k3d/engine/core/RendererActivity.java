// Stand-in for the K3D engine (not served): the activity hosting the surface; its touch runnables hit-test and dispatch on the stage.
package com.k3d.engine.core;

import android.app.Activity;
import android.view.MotionEvent;

import com.k3d.engine.Engine;
import com.k3d.engine.Metrics;
import com.k3d.engine.MyGLSurfaceView;
import com.k3d.engine.Touch;
import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.display.node.touch.TouchHandler;

public class RendererActivity extends Activity {
	public Stage stage;
	public MyGLSurfaceView surfaceView;
	private DisplayObject target;
	private float downX, downY;
	private boolean moved;

	public Runnable touchDownEvent = new Runnable() {
		public void run() {
			Engine.TouchState state = Engine.touchState();
			state.down = true;
			state.x = downX = Touch.x;
			state.y = downY = Touch.y;
			moved = false;
			float px = Touch.x - Stage.width / 2, py = Touch.y - Stage.height / 2;
			target = stage.root.hit(px, py, false);
			if (target == null) target = stage.root.hit(px, py, true);
			TouchHandler.Listener l = listener();
			if (l != null) {
				l.onTouchDown(Touch.x, Touch.y, false);
				l.onPress();
			}
		}
	};

	public Runnable touchMoveEvent = new Runnable() {
		public void run() {
			track();
			TouchHandler.Listener l = listener();
			if (l != null) l.onTouchMove(Touch.x, Touch.y);
		}
	};

	public Runnable touchUpEvent = new Runnable() {
		public void run() {
			Engine.touchState().down = false;
			track();
			DisplayObject t = target;
			target = null;
			if (t == null) return;
			if (t.touchListener != null) t.touchListener.onTouchUp(Touch.x, Touch.y);
			if (!moved && t.holds(Touch.x - Stage.width / 2, Touch.y - Stage.height / 2)) {
				if (t.touchListener != null) t.touchListener.onClick();
				if (t.clickHandler != null) t.clickHandler.onClick();
			}
		}
	};

	private TouchHandler.Listener listener() {
		return target == null ? null : target.touchListener;
	}

	/** A touch that went 10 px x density from its down point is no longer a click. */
	private void track() {
		if (Math.hypot(Touch.x - downX, Touch.y - downY) >= 10 * Metrics.density) moved = true;
	}

	public void onSurfaceReady() {}
	public void onDrawInit() {}
	public void onFrame() {}
	protected void configureSurface() {}

	protected void attachSurface() {
		setContentView(surfaceView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Touch.event = MotionEvent.obtain(ev);
		return super.dispatchTouchEvent(ev);
	}
}

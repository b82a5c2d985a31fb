// Stand-in for the K3D engine (not served): flings from the posted touch events, for a listener on the stage.
package com.k3d.engine.input;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.k3d.engine.Engine;
import com.k3d.engine.display.core.DisplayObject;

import java.util.ArrayList;

public class GestureHandler {
	public static final ArrayList<GestureHandler> handlers = new ArrayList<>();

	public interface Listener {
		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
	}

	private final GestureDetector detector;

	public GestureHandler(final Listener listener) {
		detector = new GestureDetector(Engine.context(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (listener instanceof DisplayObject && !((DisplayObject) listener).onStage()) return false;
				return listener.onFling(e1, e2, vx, vy);
			}
		});
		handlers.add(this);
	}

	public void feed(MotionEvent event) {
		detector.onTouchEvent(event);
	}
}

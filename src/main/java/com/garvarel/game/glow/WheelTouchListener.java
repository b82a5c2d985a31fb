/*
 * Drag handling for the spin scene. Touch-down records the touch angle around the screen centre
 * and the pointer's rotation, moves turn pointer and ring by the change in angle and log samples,
 * and touch-up sets spinDirection from the last two samples. Each handler leaves the wheel alone
 * while it spins.
 */
package com.garvarel.game.glow;

import com.k3d.engine.EngineUtils;
import com.k3d.engine.core.Screen;
import com.k3d.engine.display.node.touch.TouchHandler;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenProperty;

class WheelTouchListener extends TouchHandler.Listener {
	final SpinGlowScene scene;

	WheelTouchListener(final SpinGlowScene scene) {
		this.scene = scene;
	}

	public boolean onTouchDown(float x, float y, boolean fetchTouchIfOutside) {
		// Cleared on every touch so the direction comes only from this gesture's moves.
		scene.touchPoints.clear();
		if (!scene.spinning) {
			scene.touchX = x;
			scene.touchY = y;
			scene.rotation = scene.pointer.getRotation();
			float angle = EngineUtils.angle(0, 0, x - Screen.width / 2, y - Screen.height / 2);
			scene.startAngle = angle;
			return true;
		}
		return true;
	}

	public void onTouchMove(float x, float y) {
		if (!scene.spinning) {
			float angle = EngineUtils.angle(0, 0, x - Screen.width / 2, y - Screen.height / 2);

			// The new rotation is the start rotation plus the drop in angle: start 10, startAngle
			// 30 and angle 50 give -10.
			scene.pointer.setRotation(scene.rotation + (scene.startAngle - angle));
			GameLog.error("lastTouchRo-angle:" + angle + " angle:"
					+ EngineUtils.angle(0, 0, x - Screen.width / 2, y - Screen.height / 2));
			scene.ring.setRotation(scene.pointer.getRotation());
			scene.touchPoints.add(new TouchPoint(x, y, EngineUtils.frameTime));
		}
	}

	public void onTouchUp(float x, float y) {
		if (!scene.spinning) {
			Tween.to(scene, 0.4f, new TweenProperty("loop", 1.4f));

			// The direction needs at least two recorded moves; a tap with no drag keeps it.
			if (scene.touchPoints.size() < 2) {
				return;
			}
			TouchPoint previous = scene.touchPoints.get(scene.touchPoints.size() - 2);
			TouchPoint last = scene.touchPoints.get(scene.touchPoints.size() - 1);
			float previousAngle = EngineUtils.angle(0, 0, previous.x - Screen.width / 2, previous.y - Screen.height / 2);
			float angle = EngineUtils.angle(0, 0, last.x - Screen.width / 2, last.y - Screen.height / 2);
			GameLog.error("fffff   " + x + " " + last.x);

			// A rising angle between the last two samples gives -1, anything else 1.
			if (angle - previousAngle > 0) {
				scene.spinDirection = -1;
			} else {
				scene.spinDirection = 1;
			}

			// Stores the dragged pose so a following spin continues from it.
			scene.rotation = scene.pointer.getRotation();

		}
	}
}

package com.garvarel.game.glow;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.k3d.engine.Engine;
import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;

/** Plays the game as a user does: touches in screen pixels through Main, then frames. */
class Player {
	final Main main;
	private long downTime;

	Player(Main main) {
		this.main = main;
	}

	/**
	 * Descends one level per index; an index out of range fails there.
	 */
	static DisplayObject child(DisplayObject o, int... path) {
		for (int i : path) o = o.getChildAt(i);
		return o;
	}

	/**
	 * Checks the root's children from the top-most down and one level inside each, since the menu
	 * sits inside BackgroundScene; null when nothing matches.
	 */
	static DisplayObject scene(Class<?> type) {
		DisplayObject root = Engine.stage().root;
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			DisplayObject o = root.getChildAt(i);
			if (type.isInstance(o)) return o;
			for (int j = 0; j < o.getChildCount(); j++) if (type.isInstance(o.getChildAt(j))) return o.getChildAt(j);
		}
		return null;
	}

	void touch(int action, float x, float y) {
		// MOVE and UP reuse the last DOWN's time, as one gesture needs.
		if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		main.dispatchTouchEvent(ev);
		ev.recycle();
		// One short frame after each event lets the game react before the next one.
		StartGame.run(0.02f);
	}

	/** A tap on the centre of an object on the stage. */
	void tap(DisplayObject o) {
		float x = o.stageX() + Stage.width / 2, y = o.stageY() + Stage.height / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		StartGame.run(0.1f);
	}

	/** A drag through the given points (x, y pairs), released at the last one. */
	void drag(float... points) {
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	/** Lets the pictures that started loading arrive (they load on real threads), then fade in. */
	static void settle() throws InterruptedException {
		// At most 500 × 10 ms, about five seconds of real time, then it gives up and still runs
		// the 0.6 s fade.
		for (int i = 0; i < 500 && loading(Engine.stage().root); i++) {
			Thread.sleep(10);
			StartGame.run(0.02f);
		}
		StartGame.run(0.6f);
	}

	private static boolean loading(DisplayObject o) {
		if (o instanceof ImageLoadSprite && ((ImageLoadSprite) o).loading) return true;
		for (int i = 0; i < o.getChildCount(); i++) if (loading(o.getChildAt(i))) return true;
		return false;
	}

	/** Taps play and waits for the carousel. */
	AppPromoScene play() throws InterruptedException {
		tap(((MainMenuScene) scene(MainMenuScene.class)).getChildAt(3));
		// Covers the menu fade-out and the carousel fade-in, about 0.9 s and 0.5 s.
		StartGame.run(1.5f);
		settle();
		return (AppPromoScene) scene(AppPromoScene.class);
	}

	void back() {
		main.onBackPressed();
		StartGame.run(0.1f);
	}
}

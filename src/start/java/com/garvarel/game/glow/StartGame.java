package com.garvarel.game.glow;

import android.content.Intent;

import com.k3d.engine.Engine;
import com.k3d.engine.display.core.DisplayObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Locale;

/**
 * Starts the game as Android does, under Robolectric: Main through its launcher intent, then a few
 * seconds of frames, then prints what the stage shows as a tree.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	/**
	 * Exit status is 0 only when start passes; each failure's trace goes to stderr.
	 */
	public static void main(String[] args) {
		boolean ok = true;
		for (Failure failure : JUnitCore.runClasses(StartGame.class).getFailures()) {
			System.err.println(failure.getTrace());
			ok = false;
		}
		System.exit(ok ? 0 : 1);
	}

	/** Main started through the launcher intent of this package, with its first frames run. */
	static ActivityController<Main> launch() {
		// Uses the manifest's launcher entry, so Main receives the intent Android would start it
		// with.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, intent).setup();
		// setup runs create, start and resume; idling then runs what they posted, including the
		// first frames.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	static void run(float seconds) {
		// Advances the looper's clock and runs what falls due, for example 3 s as 3000 ms.
		// Fractions of a millisecond are cut off.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	static String tree(DisplayObject o, String indent) {
		// Locale.ROOT keeps the decimal point a dot whatever the default locale is.
		StringBuilder s = new StringBuilder(String.format(Locale.ROOT,
				"%s%s x=%.1f y=%.1f size=%.0fx%.0f alpha=%.2f %s%n", indent, o.getClass().getName(),
				o.getX(), o.getY(), o.width, o.height, o.alpha, o.isVisible() ? "visible" : "hidden"));
		// Depth-first, with each level indented two more spaces.
		for (int i = 0; i < o.getChildCount(); i++) {
			s.append(tree(o.getChildAt(i), indent + "  "));
		}
		return s.toString();
	}

	@Test
	public void start() {
		launch();
		run(3);
		System.out.print(tree(Engine.stage().root, ""));
	}
}

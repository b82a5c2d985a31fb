/*
 * Robolectric tests for the Main activity: the launch layout, the menu's exit button, the back
 * prompt, the loading dialog driven by engine handler messages, the storage permission request and
 * the forwarding of lifecycle calls to the ad SDK. Each test clears SDKAgent's call log, launches
 * Main through StartGame and runs the game for 2, so the menu is already up. Stage coordinates are
 * centred on the screen, which is why touches add half the stage size to an object's stageX and
 * stageY.
 */
package com.garvarel.game.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.MotionEvent;

import com.ew.sdk.SDKAgent;
import com.k3d.engine.Engine;
import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.display.shape.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Kept so tests can drive the activity's lifecycle (pause, resume, stop, destroy).
	 */
	ActivityController<Main> controller;
	Main main;
	Player player;

	@Before
	public void launch() {
		SDKAgent.calls.clear();
		controller = StartGame.launch();
		main = controller.get();
		player = new Player(main);
		StartGame.run(2);
	}

	MainMenuScene menu() {
		return (MainMenuScene) Player.scene(MainMenuScene.class);
	}

	@Test
	public void launchShowsTheMenuOverABlackQuadAndAsksForAds() {
		// The root's first child is the BackgroundScene. Its child 0 is a quad covering the whole
		// stage and its child 1 is the menu.
		DisplayObject background = Engine.stage().root.getChildAt(0);
		assertTrue(background instanceof BackgroundScene);
		Sprite quad = (Sprite) background.getChildAt(0);
		assertEquals(Stage.width, quad.width, 0);
		assertEquals(Stage.height, quad.height, 0);
		MainMenuScene menu = (MainMenuScene) background.getChildAt(1);
		assertEquals(1f, menu.background.alpha, 0);
		DisplayObject title = menu.getChildAt(1), exit = menu.getChildAt(2), play = menu.getChildAt(3);
		assertEquals(0f, title.getX(), 0);
		// x marks the centre, so x - width/2 is the left edge. The left edges of both buttons must
		// sit at -Stage.width/2, the left edge of the screen.
		assertEquals(-Stage.width / 2, play.getX() - play.width / 2, 0.01);
		assertEquals(-Stage.width / 2, exit.getX() - exit.width / 2, 0.01);
		// Launch alone must have asked for the home interstitial and a bottom banner. showBanner
		// records the gravity as a number, hence the concatenation.
		assertTrue(SDKAgent.calls.containsAll(Arrays.asList("showInterstitial home", "showBanner " + Gravity.BOTTOM)));
	}

	@Test
	public void exitButtonIsPressedAndFinishesTheActivity() {
		DisplayObject exit = menu().getChildAt(2);
		player.touch(MotionEvent.ACTION_DOWN, exit.stageX() + Stage.width / 2, exit.stageY() + Stage.height / 2);
		StartGame.run(0.05f);
		// Within 0.05 of the press, the button has shrunk below its normal scale.
		assertTrue(exit.getScaleX() < 1f);
		player.touch(MotionEvent.ACTION_UP, exit.stageX() + Stage.width / 2, exit.stageY() + Stage.height / 2);
		StartGame.run(0.2f);
		// The release on the button finishes the activity within 0.2.
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnTheMenuAsksToExitEachTime() {
		player.back();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartGame.run(0.1f);
		assertFalse(main.isFinishing());
		// Answering No keeps both the activity and the process alive.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		player.back();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The second back must build and show a new dialog, not reuse the first one.
		assertTrue(again != prompt && again.isShowing());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartGame.run(0.1f);
		assertEquals(2, Collections.frequency(SDKAgent.calls, "showExit"));
		assertTrue(SDKAgent.calls.contains("exit"));
		// Only the Exit answer reaches SDKAgent.exit and kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void loadingDialogFollowsTheEngineMessages() {
		Engine.getHandler().sendEmptyMessage(1011);
		StartGame.run(0.1f);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof ProgressDialog && first.isShowing());
		// Message 1011 is expected to show a ProgressDialog reading "Loading...", and 1012 to
		// close it.
		assertEquals("Loading...", shadowOf((ProgressDialog) first).getMessage().toString());
		Engine.getHandler().sendEmptyMessage(1012);
		StartGame.run(0.1f);
		assertFalse(first.isShowing());

		Engine.getHandler().sendEmptyMessage(1015);
		StartGame.run(0.1f);
		Dialog second = ShadowDialog.getLatestDialog();
		// Message 1015 opens a separate dialog, and destroying the activity must dismiss it.
		assertTrue(second != first && second.isShowing());
		controller.pause().stop().destroy();
		assertFalse(second.isShowing());
	}

	@Test
	public void writePermissionIsAskedOnResumeAndADenialEndsTheGame() {
		assertNotNull(shadowOf(main).getLastRequestedPermission());
		// Without the storage permission, Main asks for it during the launch done in the setup.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

		main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
		// A granted result lets the game go on.
		assertFalse(main.isFinishing());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Main granted = StartGame.launch().get();
		// A launch with the permission already granted asks for nothing.
		assertEquals(null, shadowOf(granted).getLastRequestedPermission());

		main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(main.isFinishing());
		// A denial on the first activity finishes it and kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void pauseAndResumeReachTheAdSdk() {
		// Clearing here drops the launch-time calls, so only the pause and resume calls are
		// compared, in order.
		SDKAgent.calls.clear();
		controller.pause();
		controller.resume();
		assertEquals(Arrays.asList("onPause", "onResume"), SDKAgent.calls);
	}
}

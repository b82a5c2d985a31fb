/*
 * Robolectric tests for the spin scene opened from the first carousel wheel. They cover drag
 * rotation, the four-swipe counter and its badge, fling speed, slowdown and direction, the return
 * to the carousel with its opencount and interstitial, and the rate dialog with its three buttons.
 * Setup grants the storage permission before launch so no permission request intervenes, runs the
 * game for 2, then opens the carousel through Player.play. openWheel, finishSpin and ratePrompt
 * build on one another, and each finishSpin leaves the scene through the pause button.
 */
package com.garvarel.game.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ew.sdk.SDKAgent;
import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.display.sprite.Sprite;
import com.k3d.engine.service.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {
	Main main;
	Player player;
	AppPromoScene carousel;

	@Before
	public void launch() throws Exception {
		SDKAgent.calls.clear();
		SDKAgent.checkCtrl = false;
		// Granted before launch, so Main does not request it on resume.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main = StartGame.launch().get();
		player = new Player(main);
		StartGame.run(2);
		carousel = player.play();
	}

	/** Taps the first wheel 30 px right of its centre. */
	SpinGlowScene openWheel() {
		DisplayObject slot = carousel.gameLayer.content.getChildAt(0);
		float x = slot.stageX() + Stage.width / 2 + 30, y = slot.stageY() + Stage.height / 2;
		player.touch(MotionEvent.ACTION_DOWN, x, y);
		player.touch(MotionEvent.ACTION_UP, x, y);
		// Lets the wheel slide in before the scene is returned.
		StartGame.run(1);
		return (SpinGlowScene) Player.scene(SpinGlowScene.class);
	}

	void finishSpin() {
		player.tap(openWheel().pauseButton);
		// Waits long enough for the wheel to slide home, so the carousel is usable for the next
		// openWheel.
		StartGame.run(1.2f);
	}

	/** A fast swipe clockwise round the screen centre, from 120 px right of it to 120 px below it. */
	void swipe() {
		float x = Stage.width / 2, y = Stage.height / 2;
		// Relative to the centre, the path goes through (120, 0), (110, 55), (70, 95) and (0,
		// 120). Screen y points down, so this is a quarter turn clockwise on screen.
		player.drag(x + 120, y, x + 110, y + 55, x + 70, y + 95, x, y + 120);
		StartGame.run(0.1f);
	}

	static String text(SpinGlowScene spin, int fromLast) {
		// Reads the scene canvas's drawn-text history through Robolectric: fromLast 0 is the text
		// drawn last, 1 the one before it.
		return shadowOf(spin.canvas).getDrawnTextEvent(shadowOf(spin.canvas).getTextHistoryCount() - 1 - fromLast).text;
	}

	static DisplayObject find(DisplayObject parent, int resource) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			// Only direct children are searched; the first Sprite with that resource wins, and
			// null means none was found.
			if (parent.getChildAt(i) instanceof Sprite && ((Sprite) parent.getChildAt(i)).resource == resource) return parent.getChildAt(i);
		}
		return null;
	}

	@Test
	public void dragTurnsTheWheelAndFourSwipesSpinItDown() {
		SpinGlowScene spin = openWheel();
		float x = Stage.width / 2, y = Stage.height / 2;
		player.touch(MotionEvent.ACTION_DOWN, x + 120, y);
		player.touch(MotionEvent.ACTION_MOVE, x, y + 120);
		assertEquals(-90f, spin.pointer.getRotation(), 0.01);
		// Dragging from (120, 0) to (0, 120) around the centre turns both the pointer and the ring
		// by -90 degrees.
		assertEquals(-90f, spin.ring.getRotation(), 0.01);
		Bitmap counter = spin.countLabel.bitmap;
		player.touch(MotionEvent.ACTION_UP, x, y + 120);
		StartGame.run(0.1f);
		assertTrue(spin.spinning && spin.spinSpeed > 0);
		assertEquals(3, spin.swipesLeft);
		// The release starts the spin with a positive speed, uses one of the four swipes and
		// redraws the counter label into a new bitmap.
		assertTrue(spin.countLabel.bitmap != counter);
		StartGame.run(1.5f);
		assertEquals("00:00:01", text(spin, 1));
		// After 1.5 more, the second-to-last text drawn is the elapsed time and the last is the
		// speed formatted with ##.## plus "/Min".
		assertEquals(new DecimalFormat("##.##").format(spin.spinSpeed) + "/Min", text(spin, 0));

		swipe();
		swipe();
		swipe();
		assertEquals(0, spin.swipesLeft);
		assertFalse(spin.hintGroup.onStage() || spin.swipeHint.onStage());
		DisplayObject badge = find(spin, R.drawable.done2);
		assertTrue(badge.getScaleY() < 1);
		StartGame.run(0.8f);
		// When the last swipe is used, both hints leave the stage and a done2 badge grows from
		// below full height to scaleY 1 within 0.8.
		assertEquals(1f, badge.getScaleY(), 0);
		StartGame.run(2);
		// The badge is gone again 2 later.
		assertFalse(badge.onStage());

		StartGame.run(120);
		assertFalse(spin.spinning);
		assertEquals(4, spin.swipesLeft);
		// Once the wheel has stopped, the counter is back to 4 and the hint group returns.
		assertTrue(spin.hintGroup.onStage());
	}

	@Test
	public void aFifthSwipeInOneSpinStillResetsTheCounterOnceItStops() {
		SpinGlowScene spin = openWheel();
		for (int i = 0; i < 5; i++) swipe();
		// A swipe beyond the fourth is still counted, so swipesLeft can drop below zero.
		assertEquals(-1, spin.swipesLeft);
		StartGame.run(120);
		assertFalse(spin.spinning);
		assertEquals(4, spin.swipesLeft);
		assertTrue(spin.hintGroup.onStage());
		swipe();
		assertTrue(spin.spinning && spin.spinSpeed > 0);
		// After the reset, a swipe spins the wheel again and counts from 4.
		assertEquals(3, spin.swipesLeft);
	}

	@Test
	public void speedAndDirectionRules() {
		SpinGlowScene spin = openWheel();
		player.tap(spin.wheel);
		assertFalse(spin.spinning);
		// A tap without movement neither spins the wheel nor changes its direction from 1.
		assertEquals(1, spin.spinDirection);

		float[] multipliers = {30, 60, 100, 200};
		for (float multiplier : multipliers) {
			float before = spin.spinSpeed;
			spin.onFling(null, null, 6000, 8000);
			// onFling is called directly with a velocity whose magnitude is 10000. Successive
			// flings are expected to add 0.6 to 1.4 times 30, 60, 100 and then 200, so the first
			// adds between 18 and 42.
			assertTrue(spin.spinSpeed - before >= multiplier * 0.6f - 0.01f && spin.spinSpeed - before <= multiplier * 1.4f + 0.01f);
		}
		spin.spinSpeed = 0.12f;
		spin.onUpdate();
		assertFalse(spin.spinning);
		// The test expects one update at speed 0.12 to end the spin and set the speed to exactly
		// 0.
		assertEquals(0f, spin.spinSpeed, 0);

		swipe();
		assertEquals(-1, spin.spinDirection);
		float rotation = spin.pointer.getRotation(), speed = spin.spinSpeed;
		spin.onUpdate();
		assertEquals(rotation - speed, spin.pointer.getRotation(), 0.01);
		// After a clockwise swipe the direction is -1. One update moves the pointer by -speed and
		// lowers the speed by 0.05: at speed 40, the rotation falls by 40 and the speed becomes
		// 39.95.
		assertEquals(speed - 0.05f, spin.spinSpeed, 0.0001);
		StartGame.run(30);
		float x = Stage.width / 2, y = Stage.height / 2;
		player.drag(x, y + 120, x + 70, y + 95, x + 110, y + 55, x + 120, y);
		// After a run of 30, a drag along the reverse, counter-clockwise path sets the direction
		// back to 1.
		assertEquals(1, spin.spinDirection);
	}

	@Test
	public void leavingSlidesTheWheelHomeAndBringsTheCarouselBack() {
		SpinGlowScene spin = openWheel();
		swipe();
		player.tap(spin.pauseButton);
		StartGame.run(0.9f);
		// 0.9 after the pause tap, the wheel is back near x 30 and the scene has left the stage,
		// while the carousel is visible but still fading in.
		assertEquals(30f, spin.wheel.getX(), 0.5);
		assertFalse(spin.onStage());
		assertTrue(carousel.gameLayer.isVisible() && carousel.gameLayer.alpha < 1);
		StartGame.run(0.5f);
		assertEquals(1f, carousel.gameLayer.alpha, 0);
		// opencount is read with a default of 1, and the first exit from a wheel stores 2.
		assertEquals(2, Prefs.get().getInt("opencount", 1));
		// Leaving a wheel asks for the "main" interstitial.
		assertTrue(SDKAgent.calls.contains("showInterstitial main"));

		spin = openWheel();
		player.back();
		StartGame.run(1.2f);
		assertFalse(spin.onStage());
		// Back leaves the wheel just as the pause button does, and also raises opencount.
		assertEquals(3, Prefs.get().getInt("opencount", 1));
		float x = carousel.gameLayer.content.getX();
		player.drag(300, 200, 200, 200, 100, 200);
		// Once back, the carousel follows a 200 px drag exactly, so it takes touches again.
		assertEquals(x - 200, carousel.gameLayer.content.getX(), 0.01);
		player.back();
		// Back on the carousel goes to the exit prompt, not to the spin scene.
		assertEquals("showExit", SDKAgent.calls.get(SDKAgent.calls.size() - 1));
	}

	@Test
	public void rateDialogComesOnTheThirdFinishedSpinOnly() {
		finishSpin();
		finishSpin();
		// Neither of the first two finished spins shows a rate dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		finishSpin();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.ratetxt), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(main.getString(R.string.love_it), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(main.getString(R.string.feedback), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals(main.getString(R.string.hate_it), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartGame.run(0.1f);
		assertFalse(dialog.isShowing());
		// "Love it" closes the dialog and opens the game's own https Play page.
		assertEquals("https://play.google.com/store/apps/details?id=com.garvarel.game.glow",
				shadowOf(main).getNextStartedActivity().getDataString());
		finishSpin();
		// A fourth finished spin shows no new dialog; the latest is still the one already
		// answered.
		assertTrue(ShadowDialog.getLatestDialog() == dialog);
	}

	AlertDialog ratePrompt() {
		// opencount reaches 4 on the third exit from a wheel, when the prompt appears, so
		// presetting 3 makes the next exit show it.
		Prefs.get().putInt("opencount", 3);
		finishSpin();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void feedbackMailsOrTellsThereIsNoMailAppAndHateItCloses() {
		ratePrompt().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		StartGame.run(0.1f);
		assertEquals(main.getString(R.string.no_email_client), ShadowToast.getTextOfLatestToast());
		// With no app handling mailto, feedback only shows a toast and starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
		mail.addDataScheme("mailto");
		mail.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName mailApp = new ComponentName("org.mail", "Compose");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
		ratePrompt().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		StartGame.run(0.1f);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// With a mail app registered, feedback starts a chooser that wraps a SENDTO intent with a
		// mailto URI.
		Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mailIntent.getAction());
		assertEquals("mailto", mailIntent.getData().getScheme());
		String locale = Locale.getDefault().getCountry() + "-" + Locale.getDefault().getLanguage();
		// The subject is built from "glow", "1.0", the device model, the SDK level and the locale
		// written as country-language.
		assertEquals(main.getString(R.string.format_feeback_info, "glow", "1.0", Build.MODEL, Build.VERSION.SDK_INT, locale),
				mailIntent.getStringExtra(Intent.EXTRA_SUBJECT));

		AlertDialog dialog = ratePrompt();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartGame.run(0.1f);
		assertFalse(dialog.isShowing());
		// "Hate it" dismisses the dialog and starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}

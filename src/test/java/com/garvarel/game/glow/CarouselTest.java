/*
 * Robolectric tests that drive the carousel scene reached from the menu's play button, using
 * Player to send screen-pixel touches and advance the game. Each test starts from a newly launched
 * Main after clearing SDKAgent's recorded calls and turning its checkCtrl flag off. Slots are read
 * as the ImageLoadSprite children of gameLayer.content, in child order. install adds packages to
 * the shadow package manager, and the promo test then builds fresh AppPromoScene objects to see
 * the change. The tests cover the menu-to-carousel fade, the exit prompt, slot layout and lazy
 * loading, promo icon choice, store intents and opening the spin scene.
 */
package com.garvarel.game.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.ew.sdk.SDKAgent;
import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.display.sprite.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
	Main main;
	Player player;

	@Before
	public void launch() {
		// SDKAgent keeps both the call log and checkCtrl in static fields, so they must be reset
		// before every launch or one test's calls and flag would leak into the next.
		SDKAgent.calls.clear();
		SDKAgent.checkCtrl = false;
		main = StartGame.launch().get();
		player = new Player(main);
		// Runs the game for 2 before any test touches it, so the menu is in place.
		StartGame.run(2);
	}

	/**
	 * The scrolling layer: its children are the slots in order, and its x moves when the carousel
	 * is dragged.
	 */
	static DisplayObject content(AppPromoScene carousel) {
		return carousel.gameLayer.content;
	}

	static List<Integer> slots(AppPromoScene carousel) {
		List<Integer> ids = new ArrayList<Integer>();
		// Casts every child to ImageLoadSprite, so any other child type in content would throw
		// ClassCastException.
		for (int i = 0; i < content(carousel).getChildCount(); i++) ids.add(((ImageLoadSprite) content(carousel).getChildAt(i)).resId);
		return ids;
	}

	/**
	 * Each name becomes an installed package whose ApplicationInfo carries the same name.
	 */
	void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			shadowOf(main.getPackageManager()).installPackage(info);
		}
	}

	/** Drags the carousel left until the slot is at the screen centre. */
	void scrollTo(AppPromoScene carousel, int slot) throws Exception {
		float x = Stage.width * 0.9f, y = Stage.height / 2;
		// Each drag runs from 0.9 to 0.2 of the width, a travel of 0.7 widths, which is the
		// spacing between slots. After n drags, slot n is where slot 0 started: with a width of
		// 1000, slot 3 starts at 500 + 2100 = 2600 and ends at 500.
		for (int i = 0; i < slot; i++) player.drag(x, y, x - Stage.width * 0.35f, y, x - Stage.width * 0.7f, y);
		// Lets the slots that came into view load their pictures before the caller taps one.
		Player.settle();
	}

	@Test
	public void playReplacesTheMenuWithTheCarouselAndBackAsksToExit() throws Exception {
		// Child 3 of the menu is the play button, the same index Player.play taps.
		player.tap(((MainMenuScene) Player.scene(MainMenuScene.class)).getChildAt(3));
		StartGame.run(0.5f);
		assertNotNull(Player.scene(MainMenuScene.class));
		StartGame.run(0.4f);
		// The menu is still present 0.5 after the tap and gone by 0.9. The carousel is then still
		// fading in, and it reaches full alpha 0.5 later.
		assertNull(Player.scene(MainMenuScene.class));
		AppPromoScene carousel = (AppPromoScene) Player.scene(AppPromoScene.class);
		assertTrue(carousel.gameLayer.alpha < 1f);
		StartGame.run(0.5f);
		assertEquals(1f, carousel.gameLayer.alpha, 0);

		player.back();
		// The last recorded call must be showExit, so back on the carousel goes straight to the
		// SDK's exit prompt.
		assertEquals(Collections.singletonList("showExit"), SDKAgent.calls.subList(SDKAgent.calls.size() - 1, SDKAgent.calls.size()));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		player.back();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartGame.run(0.1f);
		// The first prompt is answered No and the second Exit. Only the second leads to exit and
		// to the process being killed, so showExit is counted twice.
		assertEquals(2, Collections.frequency(SDKAgent.calls, "showExit"));
		assertTrue(SDKAgent.calls.contains("exit"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void carouselHoldsTheWheelsAndLoadsOnlyTheSlotsNearTheView() throws Exception {
		AppPromoScene carousel = player.play();
		List<Integer> wheels = new ArrayList<Integer>(slots(carousel));
		// With no packages installed there are 22 slots. Removing every id found in topIcons or
		// spinnerIcons leaves the 20 wheels, with spinner1 first and spinner20 last.
		assertEquals(22, wheels.size());
		wheels.removeAll(carousel.topIcons);
		wheels.removeAll(carousel.spinnerIcons);
		assertEquals(20, wheels.size());
		assertEquals(R.drawable.spinner1, (int) wheels.get(0));
		assertEquals(R.drawable.spinner20, (int) wheels.get(19));
		for (int i = 0; i < 22; i++) {
			ImageLoadSprite slot = (ImageLoadSprite) content(carousel).getChildAt(i);
			// Slot i sits at width/2 + i * 0.7 * width. Slot 0 is therefore centred, and slot 2 is
			// at 1.9 widths while slot 3 is at 2.6.
			assertEquals(Stage.width / 2 + i * Stage.width * 0.7f, slot.getX(), 0.01);
			assertEquals(i <= 2, slot.isVisible());
			// Only slots 0 to 2 are visible, and a loaded slot holds its picture as its single
			// child.
			assertEquals(i <= 2 ? 1 : 0, slot.getChildCount());
		}
		assertEquals(1f, content(carousel).getChildAt(0).getChildAt(0).alpha, 0);

		float start = content(carousel).getX(), w = Stage.width, y = Stage.height / 2;
		player.touch(MotionEvent.ACTION_DOWN, w * 0.625f, y);
		player.touch(MotionEvent.ACTION_MOVE, w * 0.375f, y);
		player.touch(MotionEvent.ACTION_MOVE, w * 0.125f, y);
		// While the finger is still down, the content follows it exactly: a move from 0.625w to
		// 0.125w shifts it by w/2.
		assertEquals(start - w / 2, content(carousel).getX(), 0.01);
		player.touch(MotionEvent.ACTION_UP, w * 0.125f, y);
		player.drag(w * 0.9375f, y, w * 0.3125f, y, w * 0.0625f, y);
		player.drag(w * 0.9375f, y, w * 0.3125f, y, w * 0.0625f, y);
		Player.settle();
		// Two more drags of 0.875w each, added to the first 0.5w, make 2.25w of finger travel, and
		// the content ends exactly that far left.
		assertEquals(start - w * 2.25f, content(carousel).getX(), 0.01);
		assertFalse(content(carousel).getChildAt(0).isVisible());
		assertEquals(0, content(carousel).getChildAt(0).getChildCount());
		assertTrue(content(carousel).getChildAt(5).isVisible());
		// After the 2.25w shift, slot 5 is at 0.5w + 3.5w - 2.25w = 1.75w and slot 6 is at 2.45w.
		// Like slots 2 and 3 at the start, the first is expected to be loaded and the second
		// hidden. Slot 0, now at -1.75w, has lost its picture.
		assertEquals(1, content(carousel).getChildAt(5).getChildCount());
		assertFalse(content(carousel).getChildAt(6).isVisible());
		// Dragging must not open a wheel.
		assertNull(Player.scene(SpinGlowScene.class));

		for (int i = 0; i < 4; i++) player.drag(w * 0.0625f, y, w * 0.625f, y, w * 0.9375f, y);
		// Four rightward drags of 0.875w give 3.5w, more than the 2.25w scrolled, yet x returns
		// exactly to start, so the content is expected to stop at its first slot.
		assertEquals(start, content(carousel).getX(), 0.01);

		// A slot that leaves the view right after it starts loading stays empty.
		ImageLoadSprite far = (ImageLoadSprite) content(carousel).getChildAt(10);
		far.startLoad();
		far.cancelLoad();
		Player.settle();
		// Cancelling right after startLoad must leave the slot without a picture, even after the
		// loader threads have had time to finish.
		assertEquals(0, far.getChildCount());
	}

	@Test
	public void promoIconsFollowTheInstalledPackagesAndTheSdkFlag() {
		int ttt = R.drawable.ic_ttt, draw = R.drawable.ic_drawsinnper, draw2 = R.drawable.ic_drawsinnper2;
		SDKAgent.checkCtrl = true;
		// With checkCtrl on, only the 20 wheels remain and no promo slots appear.
		assertEquals(20, slots(new AppPromoScene()).size());
		SDKAgent.checkCtrl = false;

		install("draw.finger.spinner.game");
		List<Integer> ids = slots(new AppPromoScene());
		assertEquals(22, ids.size());
		// With only this package installed there are two promo slots: ttt and draw2, but not draw.
		assertTrue(ids.contains(ttt) && ids.contains(draw2) && !ids.contains(draw));

		install("tic.tac.toe.games.tictactoe.puzzle.free", "com.creative.draw.finger.spinner");
		ids = slots(new AppPromoScene());
		// With all three packages installed, no promo slot is left.
		assertEquals(20, ids.size());

		shadowOf(main.getPackageManager()).removePackage("draw.finger.spinner.game");
		ids = slots(new AppPromoScene());
		assertEquals(21, ids.size());
		assertTrue(ids.contains(draw) && !ids.contains(ttt));
		int promo = ids.indexOf(draw);
		// Removing the first package brings back one promo slot, draw, which is expected somewhere
		// among slots 1 to 4.
		assertTrue(promo >= 1 && promo <= 4);
	}

	@Test
	public void promoTapOpensItsStorePage() throws Exception {
		install("tic.tac.toe.games.tictactoe.puzzle.free", "com.creative.draw.finger.spinner");
		AppPromoScene carousel = player.play();
		// Under these installs the carousel shows the ic_drawsinnper promo, which is scrolled to
		// the centre and loaded before the tap.
		int slot = slots(carousel).indexOf(R.drawable.ic_drawsinnper);
		scrollTo(carousel, slot);
		player.tap(content(carousel).getChildAt(slot));
		StartGame.run(0.1f);
		Intent store = shadowOf(main).getNextStartedActivity();
		// No market handler is registered here, so the store intent uses the https Play page for
		// the promoted package.
		assertEquals("https://play.google.com/store/apps/details?id=draw.finger.spinner.game", store.getDataString());
		// A promo tap must not open the spin scene.
		assertNull(Player.scene(SpinGlowScene.class));
	}

	@Test
	public void storeIntentPrefersAnAndroidMarketApp() {
		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=a.b"));
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("market");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.other.store", "Store"));
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.other.store", "Store"), filter);
		// An activity from another package that handles market: links does not change the scheme
		// from https.
		assertEquals("https", AppPromoScene.buildMarketIntent(main, "a.b").getData().getScheme());

		shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.vending", "Store"));
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.vending", "Store"), filter);
		Intent intent = AppPromoScene.buildMarketIntent(main, "a.b");
		assertEquals("market://details?id=a.b", intent.getDataString());
		assertEquals("com.android.vending", intent.getPackage());
	}

	@Test
	public void wheelTapOpensTheSpinSceneAndStopsTheCarousel() throws Exception {
		AppPromoScene carousel = player.play();
		DisplayObject slot = content(carousel).getChildAt(0);
		// Raw touches are used instead of tap so that the press lands 30 px right of the slot's
		// centre.
		float x = slot.stageX() + Stage.width / 2 + 30, y = slot.stageY() + Stage.height / 2;
		player.touch(MotionEvent.ACTION_DOWN, x, y);
		player.touch(MotionEvent.ACTION_UP, x, y);
		SpinGlowScene spin = (SpinGlowScene) Player.scene(SpinGlowScene.class);
		assertFalse(carousel.gameLayer.isVisible());
		assertEquals(R.drawable.spinner1, ((Sprite) spin.ring).resource);
		assertEquals(R.drawable.spinner1, ((Sprite) spin.pointer).resource);
		// Right after the tap, the wheel sits just over 25 and at most 30 px right of centre.
		assertTrue(spin.wheel.getX() > 25 && spin.wheel.getX() <= 30);
		float contentX = content(carousel).getX();
		player.drag(300, 300, 200, 300, 100, 300);
		StartGame.run(1);
		assertEquals(0f, spin.wheel.getX(), 0);
		assertEquals(Stage.width / 2 - spin.pauseButton.width, spin.pauseButton.getX(), 0);
		// After a run of 1 the wheel has reached 0 and the pause button rests at width/2 minus its
		// width. The drag made on the spin scene must leave the hidden carousel's content where it
		// was.
		assertEquals(contentX, content(carousel).getX(), 0);
	}
}

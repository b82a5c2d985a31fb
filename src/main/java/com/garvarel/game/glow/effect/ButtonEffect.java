/*
 * Gives a sprite press feedback through two chained 0.08 s tweens: the first shrinks both axes,
 * and its complete listener starts the second, which scales them back.
 */
package com.garvarel.game.glow.effect;

import com.k3d.engine.display.event.Listeners;
import com.k3d.engine.display.sprite.Sprite;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenProperty;

/**
 * Press feedback: the button shrinks to 90% of its scale and comes back.
 */
public class ButtonEffect {
	public static void press(final Sprite sprite) {
		// The scale is read once per call, so the return tween restores exactly these values; for
		// example, scaleX 1.0 goes to 0.9 and then back to 1.0.
		final float scaleX = sprite.getScaleX();
		final float scaleY = sprite.getScaleY();
		Tween.to(sprite, 0.08f, new TweenProperty("scaleX", scaleX * 0.9f),
				new TweenProperty("scaleY", scaleY * 0.9f)).setCompleteListener(new Listeners.CompleteListener() {
			public void onComplete() {
				Tween.to(sprite, 0.08f, new TweenProperty("scaleX", scaleX), new TweenProperty("scaleY", scaleY));
			}
		});
	}
}

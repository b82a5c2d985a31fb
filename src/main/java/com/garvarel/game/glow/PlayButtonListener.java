/*
 * Menu play button listener: a press plays the button effect, and a click fades the background and
 * slides title, play and exit back out to the left, after which PlayAnimationListener swaps
 * scenes.
 */
package com.garvarel.game.glow;

import com.garvarel.game.glow.effect.ButtonEffect;
import com.k3d.engine.core.Screen;
import com.k3d.engine.display.node.touch.TouchHandler;
import com.k3d.engine.display.sprite.Sprite;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenProperty;

class PlayButtonListener extends TouchHandler.Listener {
	final MainMenuScene scene;
	final Sprite playButton;
	final Sprite title;
	final Sprite exitButton;

	PlayButtonListener(final MainMenuScene scene,
			final Sprite playButton, final Sprite title,
			final Sprite exitButton) {
		this.scene = scene;
		this.playButton = playButton;
		this.title = title;
		this.exitButton = exitButton;
	}

	public boolean onPress() {
	 

		ButtonEffect.press(playButton);
		return false;
	}

	public void onClick() {
		// One click starts the transition; later taps during the fade do nothing.
		playButton.touchEnabled = false;
		// The 0.76 s fade outlasts the last slide (0.25 s delay + 0.5 s = 0.75 s), so the scene is
		// swapped only after every element has left.
		Tween.to(scene.background, 0.76f,
				new TweenProperty("alpha", 0)).setCompleteListener(
					new PlayAnimationListener(this));
		// Targets match the start positions MainMenuScene uses, with delays of 0, 0.1 and 0.25 s.
		Tween.to(title, 0.5f,
				new TweenProperty("x", -Screen.width
						/ 2 - title.width),
				new TweenProperty("delay", 0f));
		Tween.to(playButton, 0.5f, new TweenProperty("x", -Screen.width
										/ 2 - playButton.width / 2),
								new TweenProperty("delay", 0.10f));
		Tween.to(exitButton, 0.5f, new TweenProperty("x", -Screen.width
										/ 2 - exitButton.width / 2),
								new TweenProperty("delay", 0.25f));
	}

}

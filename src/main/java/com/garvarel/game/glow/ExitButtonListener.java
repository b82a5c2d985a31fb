/*
 * Menu exit button listener: a press plays the shared button press effect, and a click sends an
 * empty message with code 1014 to the engine's handler.
 */
package com.garvarel.game.glow;

import com.garvarel.game.glow.effect.ButtonEffect;
import com.k3d.engine.Engine;
import com.k3d.engine.display.node.touch.TouchHandler;
import com.k3d.engine.display.sprite.Sprite;

class ExitButtonListener extends TouchHandler.Listener {
	final MainMenuScene scene;
	final Sprite button;

	ExitButtonListener(final MainMenuScene scene,
			final Sprite button) {
		this.scene = scene;
		this.button = button;
	}

	public boolean onPress() {
		ButtonEffect.press(button);
		 
		return false;
	}

	public void onClick() {
		Engine.getHandler().sendEmptyMessage(1014);
	}

}

/*
 * Builds the root scene: a stage-sized sprite colored black, followed by a MainMenuScene added as
 * the second child.
 */
package com.garvarel.game.glow;

import com.k3d.engine.core.Stage;
import com.k3d.engine.display.shape.Sprite;

public class BackgroundScene extends Sprite {
	public BackgroundScene() {
		Sprite background = new Sprite(Stage.width,Stage.height,1,1);
		background.setColor(0.0f, 0.0f, 0.0f);
		addChild(background);

		addChild(new MainMenuScene());
	}
}

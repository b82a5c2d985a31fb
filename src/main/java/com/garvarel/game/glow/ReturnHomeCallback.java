/*
 * Pause button listener whose click takes the same exit path as the back key.
 */
package com.garvarel.game.glow;

import com.k3d.engine.display.node.touch.TouchHandler;

class ReturnHomeCallback extends TouchHandler.Listener {
	final SpinGlowScene scene;

	ReturnHomeCallback(final SpinGlowScene scene) {
		this.scene = scene;
	}

	public void onClick() {
		scene.onBackPressed();
	}
}

/*
 * Completion callback for the play transition's background fade: it removes the main menu scene
 * and sets a new AppPromoScene as the engine's scene.
 */
package com.garvarel.game.glow;

import com.k3d.engine.Engine;
import com.k3d.engine.display.event.Listeners;

class PlayAnimationListener implements Listeners.CompleteListener {
	final PlayButtonListener playButtonListener;

	PlayAnimationListener(final PlayButtonListener playButtonListener) {
		this.playButtonListener = playButtonListener;
	}

	public void onComplete() {
		 
		 

		playButtonListener.scene.remove();// home scene
 
		Engine.getSceneManager().setScene(new AppPromoScene());
	}
	
 
}

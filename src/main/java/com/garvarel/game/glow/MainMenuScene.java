/*
 * Main menu scene: builds a screen-filling background, a title and play and exit buttons, slides
 * them in from the left with staggered delays, and wires the buttons to their listeners. The back
 * key opens the SDK's exit dialog.
 */
package com.garvarel.game.glow;

import android.app.Activity;

import com.ew.sdk.ExitListener;
import com.ew.sdk.SDKAgent;
import com.k3d.engine.Engine;
import com.k3d.engine.core.Screen;
import com.k3d.engine.display.sprite.Sprite;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenProperty;

public class MainMenuScene extends Sprite {
	Sprite background;
	
	public MainMenuScene() {
		Engine.getKeyDispatcher().setTarget(this);
		
		background = new Sprite(R.drawable.bg);
		float scale = computeScale(background, Screen.width, Screen.height);
		background.setScale(scale,scale);
		addChild(background);
		background.alpha = 0f;
		Tween.to(background, 0.75f, new TweenProperty("alpha", 1f));
		Sprite title = new Sprite(R.drawable.title);
		addChild(title);
		// The title starts past the left edge and tweens to x 0.
		title.setX(-Screen.width/2 - title.width  );
		title.setY(-Screen.height/4);
		
		Sprite exit = new Sprite(R.drawable.btn_exit);
		addChild(exit);
		exit.setX(-Screen.width/2 - exit.width/2);
		exit.setY(Screen.height/2 - Screen.height/4 );

		Sprite playButton = new Sprite(R.drawable.btn_play);
		addChild(playButton);
		playButton.setX(-Screen.width/2 - playButton.width/2);
		playButton.setY(exit.getY() - playButton.height*1.5f);
		
		// Delays of 0.25, 0.4 and 0.65 s bring in the title, then play, then exit.
		Tween.to(title, 0.75f, new TweenProperty("x", 0), new TweenProperty("delay", 0.25f));
		Tween.to(playButton, 0.75f, new TweenProperty("x", -Screen.width/2 + playButton.width/2), new TweenProperty("delay", 0.4f));
		Tween.to(exit, 0.75f, new TweenProperty("x", -Screen.width/2 + exit.width/2), new TweenProperty("delay", 0.65f));
		
		exit.touchEnabled = true;
		exit.setTouchListener(new ExitButtonListener(this, exit));
		playButton.touchEnabled = true;
		// The play listener also gets title and exit, so a click can slide all three out.
		playButton.setTouchListener(new PlayButtonListener(this, playButton, title, exit));
	}


	/**
	 * Returns a cover scale: an 800x600 image on a 1080x1920 screen first gets 1080/800 = 1.35,
	 * but 1.35 x 600 = 810 is short of 1920, so 1920/600 = 3.2 is used.
	 */
	public float computeScale( Sprite spr , float w, float h) {
		float scale;
		float spW = spr.width;
		float spH = spr.height;
		if (spW >= spH) {
			scale = w / spW;
			if (scale * spH < h) {
				scale = h / spH;
			}
		}
		else {
			scale = h / spH;
			if (scale * spW < w) {
				scale = w / spW;
			}
		}
		return scale;
	}


	@Override
	public void onBackPressed() {
		Engine.getKeyDispatcher().setTarget(this);
		
		// Choosing exit calls the SDK's exit and then kills the app process; declining does
		// nothing.
		SDKAgent.showExit((Activity)Engine.getContext(), new ExitListener() {
			public void onNo() {
			}
			public void onExit() {
				SDKAgent.exit(Engine.getContext());
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
}

// Stand-in for the K3D engine (not served): one frame of game time (tweens, then onUpdate).
package com.k3d.engine;

import com.k3d.engine.core.Stage;
import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.tween.Tween;

public class Updater {
	private final Stage stage;

	public Updater(Stage stage) {
		this.stage = stage;
	}

	public void update() {
		Tween.advance(EngineUtils.frameTime);
		visit(stage.root);
		if (!Tween.running.isEmpty() && Engine.surfaceView() != null) Engine.surfaceView().requestRender();
	}

	private static void visit(DisplayObject o) {
		o.onUpdate();
		DisplayObject[] children = new DisplayObject[o.getChildCount()];
		for (int i = 0; i < children.length; i++) children[i] = o.getChildAt(i);
		for (DisplayObject c : children) if (c.getParent() == o) visit(c);
	}
}

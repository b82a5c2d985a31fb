// Stand-in for the K3D engine (not served): clears the engine's static state for a new activity.
package com.k3d.engine.startup;

import com.k3d.engine.Engine;
import com.k3d.engine.EngineUtils;
import com.k3d.engine.Touch;
import com.k3d.engine.input.GestureHandler;
import com.k3d.engine.service.Tasks;
import com.k3d.engine.tween.Tween;

public class Startup {
	public static void init() {
		Engine.reset();
		Tween.running.clear();
		GestureHandler.handlers.clear();
		Touch.x = Touch.y = 0;
		Touch.event = null;
		Tasks.pending = null;
		EngineUtils.frameTime = 0;
	}
}

// Stand-in for the K3D engine (not served): stage and screen size from the screen size and scale, density from the display.
package com.k3d.engine.setup;

import com.k3d.engine.Engine;
import com.k3d.engine.Metrics;
import com.k3d.engine.core.Screen;
import com.k3d.engine.core.Stage;

public class Setup {
	public static void init() {
		Stage.width = Screen.width = Stage.screenWidth / Stage.scaleX;
		Stage.height = Screen.height = Stage.screenHeight / Stage.scaleY;
		Metrics.density = Engine.context().getResources().getDisplayMetrics().density;
	}
}

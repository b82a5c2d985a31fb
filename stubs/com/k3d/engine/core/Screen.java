// Stand-in for the K3D engine (not served): screen size in stage units.
package com.k3d.engine.core;

public class Screen {
	public static float width, height;
}

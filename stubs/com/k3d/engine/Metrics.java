// Stand-in for the K3D engine (not served): display density.
package com.k3d.engine;

public class Metrics {
	public static float density = 1f;
}

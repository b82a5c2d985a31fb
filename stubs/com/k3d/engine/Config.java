// Stand-in for the K3D engine (not served): configuration values.
package com.k3d.engine;

public class Config {
	public static int statusBarHeight;
}

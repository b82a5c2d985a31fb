// Stand-in for the K3D engine (not served): the last task handed to the main thread.
package com.k3d.engine.service;

public class Tasks {
	public static Runnable pending;
}

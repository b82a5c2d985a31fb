// Stand-in for the K3D engine (not served): the touch listener with empty defaults.
package com.k3d.engine.display.node.touch;

public class TouchHandler {
	public static class Listener {
		public boolean onTouchDown(float x, float y, boolean fetchTouchIfOutside) { return true; }
		public boolean onPress() { return false; }
		public void onTouchMove(float x, float y) {}
		public void onTouchUp(float x, float y) {}
		public void onClick() {}
	}
}

// Stand-in for the K3D engine (not served): listener types.
package com.k3d.engine.display.event;

public interface Listeners {
	interface CompleteListener {
		void onComplete();
	}
}

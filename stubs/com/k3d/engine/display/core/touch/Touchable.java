// Stand-in for the K3D engine (not served): touch types.
package com.k3d.engine.display.core.touch;

public interface Touchable {
	interface ClickHandler {
		void onClick();
	}
}

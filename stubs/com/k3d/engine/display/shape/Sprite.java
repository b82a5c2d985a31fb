// Stand-in for the K3D engine (not served): a container, or a coloured w x h quad.
package com.k3d.engine.display.shape;

import com.k3d.engine.display.core.DisplayObject;

public class Sprite extends DisplayObject {
	public final float[] color = {1f, 1f, 1f};

	public Sprite() {}

	public Sprite(float w, float h, int segmentsW, int segmentsH) {
		setSize(w, h);
	}

	public void setColor(float r, float g, float b) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
	}

	public void onBack() {}
}

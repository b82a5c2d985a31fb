// Stand-in for the K3D engine (not served): another name for a tween property.
package com.k3d.engine.tween;

public class TweenValue extends TweenProperty {
	public TweenValue(String name, float value) {
		super(name, value);
	}
}

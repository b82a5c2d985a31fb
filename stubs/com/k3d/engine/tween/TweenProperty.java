// Stand-in for the K3D engine (not served): a tweened property name and its end value.
package com.k3d.engine.tween;

public class TweenProperty {
	final String name;
	final float value;

	public TweenProperty(String name, float value) {
		this.name = name;
		this.value = value;
	}
}

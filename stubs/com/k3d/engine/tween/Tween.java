// Stand-in for the K3D engine (not served): linear tweens advanced by the frame loop.
package com.k3d.engine.tween;

import com.k3d.engine.display.core.DisplayObject;
import com.k3d.engine.display.event.Listeners;

import java.util.ArrayList;

public class Tween {
	public static final ArrayList<Tween> running = new ArrayList<>();

	private final DisplayObject target;
	private final float duration;
	private final TweenProperty[] props;
	private float delay;
	private float[] from;
	private long start = -1;
	private Listeners.CompleteListener listener;

	private Tween(DisplayObject target, float seconds, TweenProperty[] props) {
		this.target = target;
		this.duration = seconds;
		this.props = props;
		for (TweenProperty p : props) if (p.name.equals("delay")) delay = p.value;
	}

	public static Tween to(DisplayObject target, float seconds, TweenProperty... props) {
		Tween t = new Tween(target, seconds, props);
		running.add(t);
		return t;
	}

	public Tween setCompleteListener(Listeners.CompleteListener l) {
		listener = l;
		return this;
	}

	/** Moves every running tween to the frame time now (ms); a tween's clock starts at the first frame it sees. */
	public static void advance(long now) {
		for (Tween t : new ArrayList<>(running)) {
			if (t.step(now)) {
				running.remove(t);
				if (t.listener != null) t.listener.onComplete();
			}
		}
	}

	private boolean step(long now) {
		if (start < 0) start = now;
		float t = (now - start) / 1000f - delay;
		if (t < 0) return false;
		if (from == null) {
			from = new float[props.length];
			for (int i = 0; i < props.length; i++) from[i] = get(props[i].name);
		}
		float k = duration <= 0 ? 1f : Math.min(1f, t / duration);
		for (int i = 0; i < props.length; i++)
			if (!Float.isNaN(from[i])) set(props[i].name, from[i] + (props[i].value - from[i]) * k);
		return k >= 1f;
	}

	private float get(String name) {
		switch (name) {
			case "x": return target.getX();
			case "y": return target.getY();
			case "z": return target.getZ();
			case "alpha": return target.alpha;
			case "rotation": return target.getRotation();
			case "rotationX": return target.getRotationX();
			case "scaleX": return target.getScaleX();
			case "scaleY": return target.getScaleY();
			default: return Float.NaN;
		}
	}

	private void set(String name, float v) {
		switch (name) {
			case "x": target.setX(v); break;
			case "y": target.setY(v); break;
			case "z": target.setZ(v); break;
			case "alpha": target.alpha = v; break;
			case "rotation": target.setRotation(v); break;
			case "rotationX": target.setRotationX(v); break;
			case "scaleX": target.setScaleX(v); break;
			case "scaleY": target.setScaleY(v); break;
		}
	}
}

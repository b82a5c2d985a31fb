/*
 * Holds one touch sample's position and time. Pressure is private, is set only through the
 * four-argument constructor, and is readable only through toString.
 */
package com.garvarel.game.glow;

public class TouchPoint {
	public float x,y;
	private float pressure;
	public long time;
	
	public TouchPoint() {
		
	}

	/**
	 * Pressure defaults to 0.
	 */
	public TouchPoint(float x, float y, long time) {
		this(x, y, 0f, time);
	}
	
	public TouchPoint(float x, float y, float pressure, long time) {
		super();
		this.x = x;
		this.y = y;
		this.time = time;
		this.pressure = pressure;
	}

	@Override
	public String toString() {
		return "Point [x=" + x + ", y=" + y + ", time=" + time + ", pressure="
				+ pressure + "]";
	}
	
	
}

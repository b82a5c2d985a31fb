// Stand-in for the K3D engine (not served): a node of the display tree (centre origin, y down, nothing drawn).
package com.k3d.engine.display.core;

import com.k3d.engine.Engine;
import com.k3d.engine.display.core.touch.Touchable;
import com.k3d.engine.display.node.touch.TouchHandler;

import java.util.ArrayList;

public class DisplayObject {
	public float alpha = 1f, width, height;
	public boolean touchEnabled, captureTouch;
	public TouchHandler.Listener touchListener;
	public Touchable.ClickHandler clickHandler;
	private float x, y, z, rotation, rotationX, scaleX = 1f, scaleY = 1f;
	private boolean visible = true;
	private DisplayObject parent;
	private final ArrayList<DisplayObject> children = new ArrayList<>();

	public float getX() { return x; }
	public float getY() { return y; }
	public float getZ() { return z; }
	public float getRotation() { return rotation; }
	public float getRotationX() { return rotationX; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }
	public boolean isVisible() { return visible; }
	public void setX(float x) { this.x = x; }
	public void setY(float y) { this.y = y; }
	public void setZ(float z) { this.z = z; }
	public void setRotation(float r) { rotation = r; }
	public void setRotationX(float r) { rotationX = r; }
	public void setScaleX(float s) { scaleX = s; }
	public void setScaleY(float s) { scaleY = s; }
	public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }
	public void setSize(float w, float h) { width = w; height = h; }
	public void setVisible(boolean v) { visible = v; }
	public void setTouchListener(TouchHandler.Listener l) { touchListener = l; }
	public void setClickHandler(Touchable.ClickHandler h) { clickHandler = h; }
	public void onUpdate() {}

	public void addChild(DisplayObject child) {
		child.remove();
		children.add(child);
		child.parent = this;
	}

	public void remove() {
		if (parent != null) parent.children.remove(this);
		parent = null;
	}

	public DisplayObject getParent() { return parent; }
	public int getChildCount() { return children.size(); }
	public DisplayObject getChildAt(int i) { return children.get(i); }

	public boolean onStage() {
		DisplayObject top = this;
		while (top.parent != null) top = top.parent;
		return Engine.stage() != null && top == Engine.stage().root;
	}

	// Stage geometry: parents' positions (scaled by their scale) summed; rotation ignored.
	public float stageX() { return parent == null ? x : parent.stageX() + x * parent.stageScaleX(); }
	public float stageY() { return parent == null ? y : parent.stageY() + y * parent.stageScaleY(); }
	float stageScaleX() { return parent == null ? scaleX : parent.stageScaleX() * scaleX; }
	float stageScaleY() { return parent == null ? scaleY : parent.stageScaleY() * scaleY; }

	/** Whether the stage point is on this object: its scaled size, or its visible children's when it has none. */
	public boolean holds(float px, float py) {
		if (width == 0 && height == 0) {
			for (DisplayObject c : children) if (c.visible && c.holds(px, py)) return true;
			return false;
		}
		return Math.abs(px - stageX()) <= Math.abs(width * stageScaleX()) / 2
				&& Math.abs(py - stageY()) <= Math.abs(height * stageScaleY()) / 2;
	}

	/** The topmost visible touchEnabled object holding the point, or (capture) the topmost captureTouch one. */
	public DisplayObject hit(float px, float py, boolean capture) {
		if (!visible) return null;
		for (int i = children.size() - 1; i >= 0; i--) {
			DisplayObject h = children.get(i).hit(px, py, capture);
			if (h != null) return h;
		}
		if (capture ? captureTouch : touchEnabled && holds(px, py)) return this;
		return null;
	}
}

package com.garvarel.game.glow.layer;

import com.k3d.engine.Engine;
import com.k3d.engine.Metrics;
import com.k3d.engine.display.sprite.Sprite;

/**
 * A w x h view onto a larger content. The content's origin is the layer's top-left corner. While
 * active, a touch going down starts a drag and its release ends it, bringing the content back
 * within the size given to setContentSize; update() runs every frame.
 */
public class Layer extends Sprite {
	public Sprite content = new Sprite();
	public boolean horizontal, vertical;
	public boolean dragging, dragged;
	/**
	 * Ten density-independent pixels in screen pixels, for example 20 at density 2.
	 */
	public float dragThreshold = 10 * Metrics.density;
	public float touchStartX, touchStartY, contentStartX, contentStartY;
	protected int contentWidth, contentHeight;
	protected boolean active = true;

	/**
	 * Content size starts equal to the layer, so until setContentSize a release snaps the content
	 * back to the top-left.
	 */
	public Layer(int w, int h) {
		setSize(w, h);
		contentWidth = w;
		contentHeight = h;
		addChild(content);
		// Puts the content's origin at the layer's top-left; for example, w = 320 gives x = -160.
		content.setX(-w / 2f);
		content.setY(-h / 2f);
	}

	public void setContentSize(int w, int h) {
		contentWidth = w;
		contentHeight = h;
	}

	public void activate() {
		active = true;
	}

	/**
	 * Also ends a drag in progress, so reactivating starts a fresh drag on the next touch down.
	 */
	public void deactivate() {
		active = false;
		dragging = false;
	}

	@Override
	public void onUpdate() {
		if (!active) {
			return;
		}
		Engine.TouchState touch = Engine.touchState();
		// A touch already down when the layer activates starts a drag on the first active frame.
		if (touch.down && !dragging) {
			touchStartX = touch.x;
			touchStartY = touch.y;
			contentStartX = content.getX();
			contentStartY = content.getY();
			dragged = false;
			dragging = true;
		} else if (!touch.down && dragging) {
			dragging = false;
			// The content's ends may not come inside the view: its left (top) edge stays at or left
			// of (above) the layer's, its far end at or beyond the layer's.
			if (horizontal) {
				// Example: width 320 and contentWidth 800 keep x within [-640, -160], so -700
				// becomes -640. Content narrower than the layer always ends at -width/2.
				content.setX(Math.min(-width / 2f, Math.max(width / 2f - contentWidth, content.getX())));
			}
			if (vertical) {
				content.setY(Math.min(-height / 2f, Math.max(height / 2f - contentHeight, content.getY())));
			}
		}
		// Runs every active frame, whether or not a touch is down.
		update();
	}

	/** Called each frame while active, after the drag state is updated. */
	public void update() {
	}
}

/*
 * Extends Layer with a per-frame update that shows and loads only the content children near the
 * layer, and makes content follow an active drag. Every child of content must be an
 * ImageLoadSprite, since each one is cast to call startLoad or cancelLoad.
 */
package com.garvarel.game.glow;

import com.garvarel.game.glow.layer.Layer;
import com.k3d.engine.Touch;

public class ScrollLayer extends Layer {

    public ScrollLayer(int w, int h) {
        super(w, h);
    }

    @Override
    public void update() {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (horizontal) {
                // A child's left edge is content.x + width/2 + child.x - child.width/2. The child
                // is hidden and its load is cancelled when that edge passes 2 * width or its right
                // edge falls below -width. For example, with width 1000, content.x = -2100 and a
                // 400-wide child at x = 4000, the left edge is 2200, so the child is hidden.
                boolean tooLarge = ((content.getX() + width / 2.0f) + (content.getChildAt(i).getX())
                        - (content.getChildAt(i).width) / 2.0f > width * 2.0f);
                boolean tooSmall = ((content.getX() + width / 2.0f) + (content.getChildAt(i).getX())
                        + (content.getChildAt(i).width) / 2.0f < -width);
                if (tooLarge || tooSmall) {
                    ((ImageLoadSprite) content.getChildAt(i)).cancelLoad();
                    content.getChildAt(i).setVisible(false);
                } else {
                    ((ImageLoadSprite) content.getChildAt(i)).startLoad();
                    content.getChildAt(i).setVisible(true);
                }
            }
            if (vertical) {
                // The vertical band is narrower, running from 0 to height.
                boolean tooLarge = ((content.getY() + height / 2.0f) + (content.getChildAt(i).getY())
                        - (content.getChildAt(i).height) / 2.0f > height);
                boolean tooSmall = ((content.getY() + height / 2.0f) + (content.getChildAt(i).getY())
                        + (content.getChildAt(i).height) / 2.0f < 0.0f);
                if ((tooLarge || tooSmall)) {
                    ((ImageLoadSprite) content.getChildAt(i)).cancelLoad();
                    content.getChildAt(i).setVisible(false);
                } else {
                    ((ImageLoadSprite) content.getChildAt(i)).startLoad();
                    content.getChildAt(i).setVisible(true);
                }
            }
        }
        if (dragging) {
            float position;
            if (horizontal) {
                // The new position is the content's start plus the touch movement since the drag
                // began. dragged becomes true once either axis moves more than dragThreshold, and
                // nothing here clears it.
                position = contentStartX + (Touch.x - touchStartX);
                content.setX(position);
            }
            if (vertical) {
                position = contentStartY
                        + (Touch.y - touchStartY);
                content.setY(position);
            }
            if (Math.abs(Touch.x - touchStartX) > dragThreshold
                    || Math.abs(Touch.y - touchStartY) > dragThreshold) {
                if (!dragged) {
                    dragged = true;
                }
            }
        }
    }
}

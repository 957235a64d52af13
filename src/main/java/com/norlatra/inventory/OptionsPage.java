/*
 * Holds a page's position, two sprites and an animated progress value that OptionsScreen moves
 * toward target while the page is active and back to zero otherwise; draw picks a sprite by the
 * active flag and passes progress along.
 */
package com.norlatra.inventory;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.sprite.Sprite;

public abstract class OptionsPage {
    float progress, target;
    boolean active;
    private Sprite activeView, inactiveView;
    private float x, y;
    public OptionsPage(float x, float y, Sprite activeView, Sprite inactiveView) {
        this.x = x;
        this.y = y;
        this.activeView = activeView;
        this.inactiveView = inactiveView;
        // Progress is capped at the inactive sprite's height unless setDuration lifts the cap.
        this.target = inactiveView.getHeight();
    }
    public final void setDuration(float duration) {
        // the given duration is not used; the target is left unbounded
        target = Float.MAX_VALUE;
    }
    public final float getX() { return x; }
    public final float getY() { return y; }
    public final float getProgress() { return progress; }
    public void draw(SpriteBatch batch, float x, float y) {
        (active ? inactiveView : activeView).draw(batch, this.x + x, this.y + y, progress,
                0, 0);
    }
}

/*
 * Wraps a Sprite with its own animation clock, a position offset and optional alignment. act
 * advances stateTime while running, and every draw and pixel-width query passes that time to the
 * Sprite, so each placed copy animates independently. While hidden, offsets and pixel sizes read
 * as zero, and setFrameIndex turns negative indexes into a vertical shake of the offset instead of
 * choosing a frame. Once completion is enabled, resetTime stops rewinding the clock, and
 * isFinished reports whether stateTime has reached getHeight().
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class PlacedDrawable extends Sprite {
    private float offsetX, offsetY;
    private float shakeAmount;
    private float stateTime;
    private boolean finishable;
    boolean hidden;
    private boolean visible;
    private boolean running;
    /**
     * A value of -1 means no alignment. Values 0 and 1 subtract half or all of the scaled pixel
     * size from x or y.
     */
    private int horizontalAlign = -1;
    private int verticalAlign = -1;

    public PlacedDrawable (TextureRegion region) {
        this(region, null);
    }

    public PlacedDrawable (Sprite drawable) {
        this(drawable, null);
    }

    private PlacedDrawable (TextureRegion drawable, Vector2 offset) {
        this(drawable, 0, 0);
    }

    private PlacedDrawable (TextureRegion drawable, float ox, float oy) {
        super(drawable);
        init(ox, oy);
    }

    public PlacedDrawable (Sprite drawable, Vector2 offset) {
        this(drawable, offset == null ? 0 : offset.x, offset == null ? 0 : offset.y);
    }

    public PlacedDrawable (Sprite drawable, float ox, float oy) {
        super(drawable);
        init(ox, oy);
        // The source sprite's scale is copied onto this one after the superclass constructor has
        // run.
        super.scale = drawable.scale;
    }

    public PlacedDrawable () {
        init(0, 0);
    }

    // Setters
    private void init (float ox, float oy) {
        setOffset(ox, oy);
        this.setHidden(false);
        // setHidden(false) runs first and clears finishable, which guarantees that resetTime
        // zeroes the clock here.
        resetTime();
        running = true;
    }

    public final void setOffset (float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void setHorizontalAlign (int ha) {
        horizontalAlign = ha;
    }

    public final void setVerticalAlign (int va) {
        verticalAlign = va;
    }

    public void act (float delta) {
        if (running) {
            stateTime += delta;
        }
    }

    public void resetTime () {
        // While finishable, the clock cannot be rewound, so progress toward isFinished is kept.
        if (!finishable) {
            stateTime = 0;
        }
    }

    public final void hide () {
        hidden = true;
    }

    public final void enableCompletion () {
        finishable = true;
    }

    @Override
    public void setFrameIndex (int index) {
        if (hidden) {
            // A negative index becomes a vertical shift of the offset
            setOffset(offsetX, offsetY - shakeAmount);
            shakeAmount = Math.abs(Math.min(0, index));

            setOffset(offsetX, offsetY + shakeAmount);
        }
        else {
            super.setFrameIndex(index);
        }
    }

    public boolean isFinished () {
        return finishable && stateTime >= getHeight();
    }

    public final void setHidden (boolean visible) {
        // One argument drives three flags: true hides the sprite, blocks colour changes and
        // enables completion, and false reverses all three.
        this.visible = !visible;
        hidden = visible;
        finishable = visible;
    }

    public final void show () {
        visible = true;
    }

    @Override
    public void setColor (float r, float g, float b, float a) {
        if (visible) {
            super.setColor(r, g, b, a);
        }
    }

    @Override
    public final void draw (SpriteBatch batch, float x, float y) {
        super.draw(batch, x, y, stateTime);
    }

    @Override
    public final void draw (SpriteBatch batch, float x, float y, float width, float height) {
        super.draw(batch, x, y, width, height, stateTime);
    }

    @Override
    public void draw (SpriteBatch batch, float x, float y, float scaleX, float scaleY, float width, float height, float originX, float originY, float rotation) {
        if (horizontalAlign != -1) {
            // For example, with align 0, getPixelWidth(width) of 32 and scaleX 2, x moves by 1 ×
            // 0.5 × 32 × 2 = 32. With align 1 it moves by 64.
            x -= (horizontalAlign + 1) * 0.5f * getPixelWidth(width) * scaleX;
        }
        if (verticalAlign != -1) {
            y -= (verticalAlign + 1) * 0.5f * getPixelHeight(width) * scaleY;
        }
        // The offset scales with the sprite, and the stored offset is used even while the sprite
        // is hidden.
        super.draw(batch, x + offsetX * scaleX, y + offsetY * scaleY, scaleX, scaleY, width, height, originX, originY, rotation);
    }

    public final float getOffsetX () {
        if (hidden) {
            return 0;
        }
        return offsetX;
    }

    public final float getOffsetY () {
        if (hidden) {
            return 0;
        }
        return offsetY;    
    }

    @Override
    public int getPixelWidth () {
        if (hidden) {
            return 0;
        }
        else {
            return super.getPixelWidth(stateTime);
        }
    }

    @Override
    public int getPixelHeight () {
        if (hidden) {
            return 0;
        }
        else {
            // getCurrentFrameHeight ignores hidden and always reports the height of the frame at
            // stateTime.
            return getCurrentFrameHeight();
        }
    }

    public final int getCurrentFrameHeight () {
        return super.getPixelHeight(stateTime);
    }

}

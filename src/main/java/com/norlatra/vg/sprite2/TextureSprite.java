/*
 * Frame that wraps a whole Texture and draws it through a region rebuilt by setFrameIndex. The
 * region starts at texture origin (0,0), spans the full width and is shortened by the index, so
 * trims never accumulate. The constructor builds a full-size region before any draw or size query.
 * Pixel lookup and dispose use the texture itself, not the trimmed region.
 */
package com.norlatra.vg.sprite2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite.Frame;
import com.norlatra.vg.sprite.Sprite;

/**
 * Sprite object for textures.
 */
public final class TextureSprite implements Frame {
    /**
     * Upward draw shift in source pixels, set from a negative frame index.
     */
    private int offset;

    private TextureRegion region;
    private Texture texture;
    
    public TextureSprite(final Texture texture) {
        this.texture = texture;
        
        // Needed because region is null until setFrameIndex runs, and draw and the size getters
        // dereference it.
        setFrameIndex(0);
    }
    
    /**
     * The height becomes texture height minus the index. Example: with a 64x48 texture,
     * setFrameIndex(-8) gives offset 8 and a 64x40 region at (0,0).
     */
    @Override
    public final void setFrameIndex(int index) {
        // A negative index also shifts the drawing up by that amount.
        if (index < 0) {
            this.offset = -index;
            index = Math.abs(index);
        } else {
            this.offset = 0;
        }
        
        if (index >= 0) {
            this.region = new TextureRegion(this.texture, 0, 0, this.texture.getWidth(), this.texture.getHeight() - index);
        }
    }
    
    @Override
    public final void draw(SpriteBatch batch, float x, float y, float vsx, float vsy, float time) {
        // The drawn size comes from the trimmed region.
        batch.draw(this.region, MainGame.toScreenX(x), MainGame.toScreenY(y + offset * vsy), MainGame.toScreenNudge(this.region.getRegionWidth() * vsx), MainGame.toScreenNudge(this.region.getRegionHeight() * vsy));
    }
    
    @Override
    public final float getWidth() {
        return 0;
    }

    @Override
    public final float getHeight() {
        return 0;
    }
    
    @Override
    public final int getPixelWidth(float time) {
        return this.region.getRegionWidth();
    }

    @Override
    public final int getPixelHeight(float time) {
        return this.region.getRegionHeight();
    }
    
    /**
     * Frees the wrapped texture, which every region built by setFrameIndex draws from.
     */
    @Override
    public final void dispose() {
        this.texture.dispose();
    }

    @Override
    public final Object getSource() {
        return this.texture;
    }
    
    /**
     * Coordinates are in whole-texture space and ignore both the trim and the offset.
     */
    @Override
    public final int getPixel(int x, int y) {
        return Sprite.getPixel(this.texture, x, y);
    }
}

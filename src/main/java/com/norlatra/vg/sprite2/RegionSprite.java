/*
 * Frame that draws one TextureRegion. setFrameIndex swaps in a copy of the original region cut
 * shorter by the index, and a negative index also records an upward draw offset. The original is
 * kept, so each trim starts from the full region and index 0 restores it. Sizes, drawing, pixel
 * lookup and dispose use the current, possibly trimmed, region.
 */
package com.norlatra.vg.sprite2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite.Frame;
import com.norlatra.vg.sprite.Sprite;

/**
 * Sprite object for a single texture region.
 */
public final class RegionSprite implements Frame {
    /**
     * Upward draw shift in source pixels, set from a negative frame index.
     */
    private int offset;

    /**
     * Untrimmed region from the constructor; never replaced.
     */
    private TextureRegion original;
    /**
     * Region actually drawn; it starts as original and is replaced by trimmed copies.
     */
    private TextureRegion region;
    
    public RegionSprite(final TextureRegion original) {
        this.region = this.original = original;
    }
    
    /**
     * The upper bound is the current, possibly trimmed, height, and offset changes even when the
     * trim is skipped. Example: a 32-high region and index -4 give offset 4 and a 28-high region.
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
        
        float canvasHeight = this.region.getRegionHeight();
        if (index < 0 || index > canvasHeight) {
            return;
        }
        
        TextureRegion subregion = new TextureRegion(this.original);
        subregion.setRegionHeight(subregion.getRegionHeight() - index);
        this.region = subregion;
    }
    
    @Override
    public final void draw(SpriteBatch batch, float x, float y, float vsx, float vsy, float time) {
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
     * Trimmed regions are copies of original, so this frees the texture the original region draws
     * from.
     */
    @Override
    public final void dispose() {
        this.region.getTexture().dispose();
    }

    @Override
    public final Object getSource() {
        return this.region;
    }
    
    /**
     * Reads the texture at the current region's origin plus x and y, subtracting instead of adding
     * on a flipped axis.
     */
    @Override
    public final int getPixel(int x, int y) {
        return Sprite.getPixel(this.region.getTexture(), this.region.getRegionX() + (this.region.isFlipX() ? -x : x), this.region.getRegionY() + (this.region.isFlipY() ? -y : y));
    }
}

/*
 * Frame backed by a libGDX Animation of TextureRegions. The constructor copies the original
 * key-frame references. setFrameIndex writes height-trimmed copies of those originals back into
 * the animation's own key-frame array, so the trim reaches anything sharing that Animation, and
 * repeated calls do not trim cumulatively. Drawing, pixel sizes and pixel lookup read whichever
 * key frame the animation selects for a time.
 */
package com.norlatra.vg.sprite2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite.Frame;
import com.norlatra.vg.sprite.Sprite;

/**
 * Sprite object for animated sprite sheets.
 */
public final class AnimationSprite implements Frame {
    /**
     * Upward draw shift in source pixels, set from a negative frame index and scaled by vsy in
     * draw.
     */
    private int offset;

    /**
     * Untrimmed key frames captured at construction; every trim starts from these.
     */
    private TextureRegion[] frames;

    private Animation animation;
    
    public AnimationSprite(final Animation animation) {
        this.animation = animation;
        
        // getKeyFrames returns the animation's live array, so the references are copied before
        // setFrameIndex overwrites its slots.
        TextureRegion[] temp = (TextureRegion[]) animation.getKeyFrames();
        this.frames = new TextureRegion[temp.length];
        for (int i = 0; i < temp.length; i++) {
            this.frames[i] = temp[i];
        }
    }
    
    /**
     * The index is the number of rows cut from every frame's height. The bound is the height of
     * the key frame at time 0, which may already be trimmed, and offset changes even when the trim
     * is skipped. Example: with 32-high frames, setFrameIndex(-5) sets offset 5 and stores a
     * 27-high copy of each frame.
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
        
        float canvasHeight = getPixelHeight(0);
        if (index < 0 || index > canvasHeight) {
            return;
        }
        
        for (int i = 0; i < frames.length; i++) {
            // The copy keeps the original's bounds, so setRegionHeight cuts from the full height,
            // not from an earlier trim.
            TextureRegion subregion = new TextureRegion(this.frames[i]);
            subregion.setRegionHeight(subregion.getRegionHeight() - index);
            ((TextureRegion[]) animation.getKeyFrames())[i] = subregion;
        }
    }
    
    @Override
    public final void draw(SpriteBatch batch, float x, float y, float vsx, float vsy, float time) {
        // Nothing is drawn when the animation yields no frame. y is lifted by offset times vsy
        // before conversion, so offset 5 at vsy 2 adds 10, and the size is the region's pixel size
        // scaled by vsx and vsy.
        TextureRegion region = (TextureRegion) animation.getKeyFrame(time);
        if (region != null) {
            batch.draw(region, MainGame.toScreenX(x), MainGame.toScreenY(y + offset * vsy), MainGame.toScreenNudge(region.getRegionWidth() * vsx), MainGame.toScreenNudge(region.getRegionHeight() * vsy));
        }
    }
    
    @Override
    public final float getWidth() {
        return animation.getFrameDuration();
    }

    @Override
    public final float getHeight() {
        return animation.getAnimationDuration();
    }
    
    @Override
    public final int getPixelWidth(float time) {
        // Sizes follow the key frame at the given time, so they reflect any trim.
        return ((TextureRegion) animation.getKeyFrame(time)).getRegionWidth();
    }

    @Override
    public final int getPixelHeight(float time) {
        return ((TextureRegion) animation.getKeyFrame(time)).getRegionHeight();
    }
    
    /**
     * Disposes the Texture behind each non-null key frame.
     */
    @Override
    public final void dispose() {
        TextureRegion[] keyframes = (TextureRegion[]) animation.getKeyFrames();
        
        for (int i = 0; i < keyframes.length; i++) {
            if (keyframes[i] == null) {
                continue;
            }
            keyframes[i].getTexture().dispose();
        }
    }

    @Override
    public final Object getSource() {
        return animation;
    }
    
    /**
     * Samples the key frame at time 0, from its region origin. A flipped axis subtracts the
     * coordinate, so regionX 64 and x 3 read column 67, or 61 when flipped.
     */
    @Override
    public final int getPixel(int x, int y) {
        TextureRegion region = (TextureRegion) animation.getKeyFrame(0);
        return Sprite.getPixel(region.getTexture(), region.getRegionX() + (region.isFlipX() ? -x : x), region.getRegionY() + (region.isFlipY() ? -y : y));
    }
}

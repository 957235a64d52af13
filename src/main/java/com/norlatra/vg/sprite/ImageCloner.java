/*
 * Builds white silhouette copies of textures, regions and animations, in which every pixel that is
 * not fully transparent becomes opaque white. copyAnimation copies each frame through copyRegion,
 * and copyRegion copies the backing texture through copyTexture, so frames that share a texture
 * also share one silhouette texture. Each method stores its result in a static map keyed by the
 * source object and returns that stored copy on later calls. A null source gives null.
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public final class ImageCloner {
    /**
     * These caches last for the whole program, and nothing in this class removes or disposes their
     * entries, so every caller gets the same shared copy.
     */
    private static HashMap<Texture, Texture> textureCopies = new HashMap<Texture, Texture>(10);
    private static HashMap<TextureRegion, TextureRegion> regionCopies = new HashMap<TextureRegion, TextureRegion>(30);
    private static HashMap<Animation, Animation> animationCopies = new HashMap<Animation, Animation>(30);

    public static Texture copyTexture (Texture source) {
        if (source == null) {
            return null;
        }
        if (textureCopies.containsKey(source)) {
            return textureCopies.get(source);
        }
        else {
            TextureData data = source.getTextureData();
            // The texture data must be prepared before its pixmap can be consumed.
            if (!data.isPrepared()) {
                data.prepare();
            }
            Pixmap sourcePixels = data.consumePixmap();
            sourcePixels.setColor(1f, 1f, 1f, 1f);
            // Paint every pixel whose lowest byte is non-zero white
            for (int y = 0; y < sourcePixels.getHeight(); ++y) {
                for (int x = 0; x < sourcePixels.getWidth(); ++x) {
                    // libGDX getPixel returns RGBA8888, so the masked byte is alpha: a pixel with
                    // alpha 0 is left as it is, and any other pixel becomes opaque white.
                    if ((sourcePixels.getPixel(x, y) & 0x000000FF) != 0) {
                        sourcePixels.drawPixel(x, y);
                    }
                }
            }
            Texture tex = new Texture(sourcePixels);
            sourcePixels.dispose();
            data.disposePixmap();
            textureCopies.put(source, tex);
            return tex;
        }
    }

    public static TextureRegion copyRegion (TextureRegion source) {
        if (source == null) {
            return null;
        }
        if (regionCopies.containsKey(source)) {
            return regionCopies.get(source);
        }
        else {
            // Copy texture too
            Texture sourceTexture = source.getTexture();
            Texture copiedTexture = copyTexture(sourceTexture);
            // The source's UV coordinates are reused, so the same area is mapped onto the copied
            // texture, which has the source's size.
            TextureRegion region = new TextureRegion(copiedTexture, source.getU(), source.getV(), source.getU2(), source.getV2());
            regionCopies.put(source, region);
            return region;
        }
    }

    public static Animation copyAnimation (Animation source) {
        if (source == null) {
            return null;
        }
        if (animationCopies.containsKey(source)) {
            return animationCopies.get(source);
        }
        else {
            // This requires the key frames to be held in a TextureRegion array; otherwise the cast
            // throws ClassCastException.
            TextureRegion[] frames = (TextureRegion[]) source.getKeyFrames();
            TextureRegion[] clonedFrames = new TextureRegion[frames.length];
            for (int i = 0; i < frames.length; ++i) {
                clonedFrames[i] = copyRegion(frames[i]);
            }
            Animation animation = new Animation(source.getFrameDuration(), clonedFrames);
            // Frame duration and play mode both carry over, so the copy plays in step with the
            // source.
            animation.setPlayMode(source.getPlayMode());
            animationCopies.put(source, animation);
            return animation;
        }
    }
}

/*
 * Draws a Frame (region, texture or animation) with a tint and a per-sprite scale, plus an overlay
 * copy made by ImageCloner when the CLONE flag is given. The draw overloads fill in
 * MainGame.elapsedTime, unit scale, alignment and the stored color, and end in the main draw. It
 * skips sprites outside a 416x234 view, draws the frame with each color part capped at 1, and
 * draws the overlay with the excess when alpha exceeds 1. A static pixmap cache serves per-pixel
 * reads by texture.
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite2.AnimationSprite;
import com.norlatra.vg.sprite2.RegionSprite;
import com.norlatra.vg.sprite2.TextureSprite;

import java.util.HashMap;

public class Sprite implements Disposable {

	/**
	 * Keyed by Texture; entries are added on first read and not removed in this class.
	 */
	private static HashMap	pixmapCache	= new HashMap();

	/**
	 * Returns the RGBA8888 pixel; the first read of a texture prepares and consumes its data into
	 * a pixmap that later reads reuse. Returns 0 for a null texture or null texture data.
	 */
	public static int getPixel(Texture texture, int x, int y) {
		if (texture == null) return 0;
		Pixmap pixmap = null;
		if (pixmapCache.containsKey(texture)) {
			pixmap = (Pixmap) pixmapCache.get(texture);
		} else {
			TextureData textureData = texture.getTextureData();
			if (textureData == null) return 0;
			if (!textureData.isPrepared()) {
				textureData.prepare();
			}
			pixmap = textureData.consumePixmap();
			pixmapCache.put(texture, pixmap);
		}
		return pixmap != null ? pixmap.getPixel(x, y) : 0;
	}

	private Frame			frame;
	private Frame			overlayFrame;

	private float			colorR	= 1.0F;
	private float			colorG	= 1.0F;
	private float			colorB	= 1.0F;
	private float			colorA	= 1.0F;

	/**
	 * Multiplied into every draw scale and pixel size, on top of the scale passed to draw.
	 */
	float					scale	= 1.0f;

	public Sprite() {}

	/**
	 * The frame objects are shared, not copied, so disposing either sprite disposes the frames of
	 * both.
	 */
	public Sprite(Sprite sprite) {
		frame = sprite.frame;
		overlayFrame = sprite.overlayFrame;
		colorR = sprite.colorR;
		colorG = sprite.colorG;
		colorB = sprite.colorB;
		colorA = sprite.colorA;
		scale = sprite.scale;
	}

	public Sprite(TextureRegion tex) {
		setRegion(tex, Sprite.CLONE);
	}

	public Sprite(TextureRegion textureRegion, int clone) {
		setRegion(textureRegion, Sprite.NOCLONE);
	}

	public Sprite(Texture tex) {
		setTexture(tex, Sprite.CLONE);
	}

	public Sprite(final Animation anim) {
		setAnimation(anim, Sprite.CLONE);
	}

	public Sprite(final Animation anim, int clone) {
		setAnimation(anim, Sprite.NOCLONE);
	}

	public final Frame getFrame() {
		return frame;
	}

	public final void setRegion(TextureRegion textureRegion, int clone) {
		frame = new RegionSprite(textureRegion);
		// CLONE is tested as a bit; with NOCLONE the previous overlayFrame is kept, not cleared.
		if ((clone & Sprite.CLONE) == Sprite.CLONE) {
			overlayFrame = new RegionSprite(ImageCloner.copyRegion(textureRegion));
		}
	}

	public final void setTexture(Texture tex, int clone) {
		frame = new TextureSprite(tex);
		if ((clone & Sprite.CLONE) == Sprite.CLONE) {
			overlayFrame = new TextureSprite(ImageCloner.copyTexture(tex));
		}
	}

	public final void setAnimation(final Animation anim, int clone) {
		frame = new AnimationSprite(anim);
		if ((clone & Sprite.CLONE) == Sprite.CLONE) {
			overlayFrame = new AnimationSprite(ImageCloner.copyAnimation(anim));
		}
	}

	/**
	 * Keeps the overlay on the same frame index as the main frame.
	 */
	public void setFrameIndex(int value) {
		frame.setFrameIndex(value);
		if (overlayFrame != null) {
			overlayFrame.setFrameIndex(value);
		}
	}

	public final void setScale(float value) {
		scale = value;
	}

	public final float getScale() {
		return scale;
	}

	public void draw(SpriteBatch batch, float x, float y) {
		draw(batch, x, y, MainGame.elapsedTime);
	}

	public void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY) {
		draw(batch, x, y, scaleX, scaleY, MainGame.elapsedTime, colorR, colorG, colorB, colorA);
	}

	public final void draw(SpriteBatch batch, float x, float y, float elapsedTime) {
		draw(batch, x, y, 1, 1, elapsedTime);
	}

	public final void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, float elapsedTime) {
		draw(batch, x, y, scaleX, scaleY, elapsedTime, colorR, colorG, colorB, colorA);
	}

	public final void draw(SpriteBatch batch, float x, float y, float elapsedTime, float r, float g, float b, float a) {
		draw(batch, x, y, 1, 1, elapsedTime, r, g, b, a);
	}

	public final void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, float elapsedTime, int horizontalAlign, int verticalAlign, float r, float g, float b, float a) {
		// Example: width 20, center alignment (0), scaleX 2: x - 0.5 * 20 * 2 = x - 20, so the
		// sprite is centered on x.
		draw(batch, x - (horizontalAlign + 1) * 0.5f * ((int) getPixelWidth(elapsedTime)) * scaleX, y - (verticalAlign + 1) * 0.5f * ((int) getPixelHeight(elapsedTime)) * scaleY, scaleX, scaleY, elapsedTime, r, g, b, a);
	}

	public final void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, int horizontalAlign, int verticalAlign) {
		draw(batch, x, y, scaleX, scaleY, MainGame.elapsedTime, horizontalAlign, verticalAlign, colorR, colorG, colorB, colorA);
	}

	public final void draw(SpriteBatch batch, float x, float y, float elapsedTime, int horizontalAlign, int verticalAlign, float r, float g, float b, float a) {
		draw(batch, x, y, 1, 1, elapsedTime, horizontalAlign, verticalAlign, r, g, b, a);
	}

	public final void draw(SpriteBatch batch, float x, float y, float elapsedTime, int horizontalAlign, int verticalAlign) {
		draw(batch, x, y, elapsedTime, horizontalAlign, verticalAlign, colorR, colorG, colorB, colorA);
	}

	public void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, float elapsedTime, float r, float g, float b, float a) {
		if (batch == null || !batch.isDrawing() || frame == null) return;
		// skip sprites lying completely outside the 416x234 view
		if (!(x + (scaleX * scale < 0 ? getPixelWidth(elapsedTime) * scaleX : 0) < 416 && y + (scaleY * scale < 0 ? getPixelHeight(elapsedTime) * scaleY : 0) < 234 && x + Math.abs(getPixelWidth(elapsedTime) * scaleX) > 0 && y + Math.abs(getPixelHeight(elapsedTime) * scaleY) > 0)) return;
		// Each part is capped at 1 for the main pass; the part above 1 is left for the overlay.
		batch.setColor(r > 1 ? 1 : r, g > 1 ? 1 : g, b > 1 ? 1 : b, a > 1 ? 1 : a);
		frame.draw(batch, x, y, scaleX * scale, scaleY * scale, elapsedTime);
		// color components above 1 are drawn again through the overlay frame
		if (a > 1 && overlayFrame != null) {
			// Example: r 1.5, g 0.8, a 1.5 gives an overlay tint of r 0.5, g 0, a 0.5; parts at or
			// below 1 become 0.
			batch.setColor(r - (r > 1 ? 1 : r), g - (g > 1 ? 1 : g), b - (b > 1 ? 1 : b), a - (a > 1 ? 1 : a));
			overlayFrame.draw(batch, x, y, scaleX * scale, scaleY * scale, elapsedTime);
		}
	}

	public void setColor(float r, float g, float b, float a) {
		this.colorR = r;
		this.colorG = g;
		this.colorB = b;
		this.colorA = a;
	}

	public final float getColorR() {
		return colorR;
	}

	public final float getColorG() {
		return colorG;
	}

	public final float getColorB() {
		return colorB;
	}

	public final float getColorA() {
		return colorA;
	}

	public final float getWidth() {
		return frame.getWidth();
	}

	public final float getHeight() {
		return frame.getHeight();
	}

	public int getPixelWidth() {
		return getPixelWidth(0);
	}

	public int getPixelHeight() {
		return getPixelHeight(0);
	}

	public int getPixelWidth(float elapsedTime) {
		if (frame == null) return 0;
		// Truncated after scaling: 15 pixels at scale 1.5 gives 22.
		return (int) (frame.getPixelWidth(elapsedTime) * scale);
	}

	public int getPixelHeight(float elapsedTime) {
		if (frame == null) return 0;
		return (int) (frame.getPixelHeight(elapsedTime) * scale);
	}

	/**
	 * Averages the pixels at elapsed time 0 whose alpha byte is above 0, giving each RGBA8888
	 * channel divided by 256 as a 0 to 1 value; returns 0 when no pixel counts.
	 */
	public final int getAverageColor() {
		int pixel;
		float r = 0f;
		float g = 0f;
		float b = 0f;
		float a = 0f;
		int index = 0;
		for (int x = 0; x < getPixelWidth(); x++) {
			for (int y = 0; y < getPixelHeight(); y++) {
				pixel = x >= 0 && x < getPixelWidth() && y >= 0 && y < getPixelHeight() ? frame.getPixel(x, y) : 0;
				if (pixel == 0 || (pixel & 0x000000ff) <= 0) {
					index++;
					continue;
				}

				// RGBA8888 keeps red in the top byte, so the unsigned shift brings it down to 0 to
				// 255.
				r += ((pixel & 0xff000000) >>> 24);
				g += ((pixel >>> 16) & 0xff);
				b += ((pixel >>> 8) & 0xff);
				a += (pixel & 0xff);
			}
		}
		// Counts only the pixels that were summed; e.g. 4x4 with 6 skipped gives 10.
		int count = (getPixelWidth() * getPixelHeight()) - index;
		if (count == 0) return 0;
		return Color.rgba8888(((r / count) / 256), ((g / count) / 256), ((b / count) / 256), ((a / count) / 256));
	}

	@Override
	public void dispose() {
		if (frame != null) {
			frame.dispose();
		}
		if (overlayFrame != null) {
			overlayFrame.dispose();
		}
	}

	/**
	 * A bit flag, so it can be combined with other flags and tested by mask.
	 */
	public static final int	CLONE	= 0x100;

	public static final int	NOCLONE	= 0x0;
}

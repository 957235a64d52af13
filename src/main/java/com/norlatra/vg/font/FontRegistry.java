/*
 * Keeps the fonts created by loadAll in a static list and draws text by font name. The draw
 * overloads fill in defaults (left and top alignment, opaque white, scale 1, elapsed time 0, no
 * width or height limit) and end in the full draw. That draw wraps the text with Font.wrap, finds
 * a vertical start from the line count and alignment, then draws lines from the last one up, each
 * glyph optionally preceded by a black shadow. loadAll must run before drawing, and since Font
 * creates textures it needs a graphics context; getFont returns null for an unknown name.
 */
package com.norlatra.vg.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public final class FontRegistry {

	private static Array	fonts;

	static {
		fonts = new Array();
	}

	/**
	 * Each call appends new Font objects; a repeated call adds duplicates, and getFont returns the
	 * first match.
	 */
	public static void loadAll() {
		load("font_dialog");
		load("font_thick");
		load("font_tiny");
		load("font_whited");
		load("font_message");
		load("font_large");
		load("font_tiny_whited");
	}

	private static void load(String string) {
		fonts.add(new Font(string));
	}
	
	public static void draw(SpriteBatch batch, String text, float x, float y, String fontName) {
		draw(batch, text, x, y, TEXT_HALIGN_LEFT, TEXT_VALIGN_TOP, fontName, 1, 1, 1, 1);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, float maxWidth, int halign, int valign, String fontName) {
		draw(batch, text, x, y, 1, 1, 0f, halign, valign, fontName, 1, 1, 1, 1, maxWidth, 0);
	}
	
	public static void draw(SpriteBatch batch, String text, float x, float y, float scaleX, float scaleY, int halign, int valign, String fontName) {
		draw(batch, text, x, y, scaleX, scaleY, halign, valign, fontName, 1, 1, 1, 1, 0, 0);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, int halign, int valign, String fontName) {
		draw(batch, text, x, y, halign, valign, fontName, 1, 1, 1, 1);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, int halign, int valign, String fontName, Color c) {
		// A null color falls back to opaque white.
		if (c == null) {
			draw(batch, text, x, y, halign, valign, fontName);
		} else {
			draw(batch, text, x, y, halign, valign, fontName, c.r, c.g, c.b, c.a);
		}
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, String fontName, float c1, float c2, float c3, float c4) {
		draw(batch, text, x, y, TEXT_HALIGN_LEFT, TEXT_VALIGN_TOP, fontName, c1, c2, c3, c4);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, int halign, int valign, String fontName, float maxWidth, float maxHeight) {
		draw(batch, text, x, y, halign, valign, fontName, 1, 1, 1, 1, maxWidth, maxHeight);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, int halign, int valign, String fontName, float c1, float c2, float c3, float c4) {
		draw(batch, text, x, y, halign, valign, fontName, c1, c2, c3, c4, 0, 0);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, int halign, int valign, String fontName, float c1, float c2, float c3, float c4, float maxWidth, float maxHeight) {
		draw(batch, text, x, y, 1.0f, 1.0f, halign, valign, fontName, c1, c2, c3, c4, maxWidth, maxHeight);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, float scaleX, float scaleY, int halign, int valign, String fontName, float c1, float c2, float c3, float c4) {
		draw(batch, text, x, y, scaleX, scaleY, 0.0f, halign, valign, fontName, c1, c2, c3, c4, 0, 0);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, float scaleX, float scaleY, int halign, int valign, String fontName, float c1, float c2, float c3, float c4, float maxWidth, float maxHeight) {
		draw(batch, text, x, y, scaleX, scaleY, 0.0f, halign, valign, fontName, c1, c2, c3, c4, maxWidth, maxHeight);
	}

	public static void draw(SpriteBatch batch, String text, float x, float y, float scaleX, float scaleY, float elapsedTime, int halign, int valign, String fontName, float c1, float c2, float c3, float c4, float maxWidth, float maxHeight) {
		Font font = getFont(fontName);

		// Nothing is drawn for null or empty text, or when the batch is not between begin and end.
		if (text == null || text.length() <= 0 || batch == null || !batch.isDrawing()) return;

		String[] lines = font.wrap(text, maxWidth, elapsedTime);

		// Multiplies each line's width: center shifts the line left by half its width, right by
		// its full width, left by nothing.
		float alignX = halign == TEXT_HALIGN_CENTER ? -0.5f : (halign == TEXT_HALIGN_RIGHT ? -1.0f : 0.0f);
		float alignY = valign == TEXT_VALIGN_CENTER ? 0.5f : (valign == TEXT_VALIGN_BOTTOM ? 1.0f : 0.0f);

		// Example: 3 lines, lineHeight 10, mapHeight 12, scale 1, centered: y1 = y - (2*10 + 12) *
		// 0.5 = y - 16. With top alignment alignY is 0, so the last line is drawn at y and the
		// earlier lines above it.
		float y1 = y - ((lines.length - 1) * font.lineHeight + (valign != TEXT_VALIGN_TOP ? font.mapHeight : 0f)) * scaleY * alignY;
		float yOff = 0.0f;

		float xOff;
		char[] c;
		// lines are drawn from the last one upwards
		for (int i = lines.length - 1; i >= 0; i--) {
			// Each line is aligned on its own width, so centered lines of different lengths share
			// a center.
			xOff = font.getWidth(lines[i], elapsedTime) * alignX;
			c = lines[i].toCharArray();
			for (int index = 0; index < c.length; index++) {
				font.currentGlyph = font.getGlyph(c[index]);
				if (font.currentGlyph != null) {

					if (font.shadow > 0f) {
						// The shadow is drawn first so the glyph covers it; it is black, with
						// alpha min(c4, 1) times the font's shadow strength, offset by the shadow
						// offsets times the scale.
						font.currentGlyph.draw(batch, x + (xOff + font.shadowOffsetX) * scaleX, y1 + (yOff + font.shadowOffsetY) * scaleY, scaleX, scaleY, elapsedTime, 0, 0, 0, Math.min(c4, 1) * font.shadow);
					}

					font.currentGlyph.draw(batch, x + (xOff * scaleX), y1 + (yOff * scaleY), scaleX, scaleY, elapsedTime, c1, c2, c3, c4);
					// The advance stays unscaled because xOff is multiplied by scaleX when
					// drawing.
					xOff += font.currentGlyph.offsetX;
				}
				if (maxHeight > 0 && yOff < -maxHeight) {
					break;
				}
			}
			// yOff grows by one line height per line, moving each earlier line up.
			yOff += font.lineHeight;
		}
	}

	public static String[] wrap(String fontName, String text, float width, float maxWidth) {
		// Wraps at the width argument with elapsed time 0.
		return getFont(fontName).wrap(text, width, 0);
	}

	public static Font getFont(String fontName) {
		for (int i = 0; i < fonts.size; i++) {
			if (fontName.equals(((Font) fonts.get(i)).fontName)) { return (Font) fonts.get(i); }
		}
		return null;
	}

	/**
	 * Left and top are -1, center 0, right and bottom 1, matching Sprite's aligned draw, where
	 * (align + 1) * 0.5 gives 0, 0.5 and 1.
	 */
	public static final int	TEXT_HALIGN_LEFT	= -1;
	public static final int	TEXT_HALIGN_CENTER	= 0;
	public static final int	TEXT_HALIGN_RIGHT	= 1;
	public static final int	TEXT_VALIGN_TOP		= -1;
	public static final int	TEXT_VALIGN_CENTER	= 0;
	public static final int	TEXT_VALIGN_BOTTOM	= 1;
}

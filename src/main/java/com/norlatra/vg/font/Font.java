/*
 * Loads a bitmap font from a JSON description (line height, map height, shadow settings and one
 * glyph per single-character key) and measures and wraps text with it. Glyphs sit in a 128-slot
 * array indexed by character code, so getGlyph returns null for codes outside that range or
 * without an entry. A width adds each glyph's advance (offsetX), except the last character, which
 * adds its pixel width. wrap breaks at newlines and at the last space before maxWidth, and caches
 * its results. currentGlyph is scratch state that FontRegistry's draw loop also writes.
 */
package com.norlatra.vg.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

import java.util.HashMap;

public final class Font {

	/**
	 * Package-visible so FontRegistry.getFont can match fonts by this name.
	 */
	String					fontName;
	private Texture			texture;
	private Array			glyphs;
	private HashMap			wrapCache;

	float shadow;
	float shadowOffsetX;
	float shadowOffsetY;

	int mapHeight;
	int lineHeight;

	Glyph currentGlyph;

	public Font(String fontName) {
		this.fontName = fontName;
		// Setting size to 128 lets set() address any ASCII code directly; slots without a JSON
		// entry stay null.
		glyphs = new Array(128);
		glyphs.size = 128;
		FileHandle file = BattleUtils.getInternalFile("data/fonts/" + fontName + ".json");
		// Without the JSON file the font has no glyphs and a line height of 0, so widths are 0 and
		// nothing is drawn.
		if (file.exists()) {
			JsonValue root = new JsonReader().parse(file);
			lineHeight = root.getInt("FONT_HEIGHT");
			mapHeight = root.getInt("FONT_MAP_HEIGHT", lineHeight);
			shadow = root.getFloat("SHADOW", 0);
			shadowOffsetX = root.getFloat("SHADOW_X", 1);
			shadowOffsetY = root.getFloat("SHADOW_Y", -1);
			texture = new Texture(BattleUtils.getInternalFile("images/fonts/" + root.getString("FONT_MAP")+".png"));
			JsonValue entry;
			for (int i = 0; i < root.size; i++) {
				entry = root.get(i);
				// Only one-character keys are glyphs; longer keys such as FONT_HEIGHT are settings
				// read above.
				if (entry.name().length() == 1) {
					glyphs.set(entry.name().charAt(0), new Glyph(entry, this.texture));
				}
			}
		}
		wrapCache = new HashMap(200);
	}

	public final float getCharWidth(char c) {
		currentGlyph = getGlyph(c);
		if (currentGlyph != null) {
			return currentGlyph.offsetX;
		}
		return 0;
	}

	public final float getWidth(String text) {
		return getWidth(text, 0);
	}

	public final float getWidth(String text, float elapsedTime) {
		float width = 0f;
		for (int index = 0; index < text.length(); index++) {
			currentGlyph = getGlyph(text.charAt(index));
			if (currentGlyph != null) {
				// Example: for "ab" with an advance of 6 for 'a' and a pixel width of 5 for 'b',
				// the width is 11, so the trailing advance is not counted.
				width += index + 1 < text.length() ? currentGlyph.offsetX : currentGlyph.getPixelWidth(elapsedTime);
			}
		}
		return width;
	}

	public final Glyph getGlyph(char c) {
		if (c < 0 || c >= glyphs.size) return null;
		return (Glyph) glyphs.get(c);
	}

	public final String[] wrap(String text, float maxWidth, float elapsedTime) {
		// The key is the text followed by the float's string form, e.g. "Hi" and 100f give
		// "Hi100.0".
		if (wrapCache.containsKey(text + maxWidth)) { return (String[]) wrapCache.get(text + maxWidth); }

		// A width of 0 means no wrapping; text without newlines is returned whole and not cached.
		if (maxWidth == 0 && !text.contains("\n")) {
			return new String[] { text };
		}

		String compositeText = text;

		float lineWidth = 0;
		int lastSpace = 0;
		Array lines = new Array(String.class);

		for (int index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			if (c == '\n') {
				lines.add(text.substring(0, index).trim());
				text = text.substring(index + 1);
				// Set to -1 so the loop's increment restarts scanning at 0 on the remaining text.
				index = -1;
				lineWidth = lastSpace = 0;
				continue;
			}
			if (c == ' ') {
				lastSpace = index;
			}
			currentGlyph = getGlyph(c);
			if (currentGlyph != null) {
				float glyphWidth = currentGlyph.offsetX;
				// Near the limit the glyph's real pixel width is used, so a final glyph narrower
				// than its advance can still fit.
				if (lineWidth + glyphWidth > maxWidth) {
					glyphWidth = currentGlyph.getPixelWidth(elapsedTime);
				}
				// Breaks only at a space after position 0, so a word with no earlier space keeps
				// growing past maxWidth.
				if (maxWidth != 0 && lineWidth + glyphWidth > maxWidth && lastSpace != 0) {
					lines.add(text.substring(0, lastSpace).trim());
					text = text.substring(lastSpace + 1);
					lineWidth = lastSpace = 0;
					index = -1;
					continue;
				}
				lineWidth += glyphWidth;
			}
		}
		lines.add(text.trim());
		String[] res = (String[]) lines.shrink();
		// The whole cache is cleared once adding an entry would exceed 200.
		if (wrapCache.size() + 1 > 200) {
			wrapCache.clear();
		}
		wrapCache.put(compositeText + maxWidth, res);
		return res;
	}
}

/*
 * Animates a short text popup whose characters rise in turn, bounce and settle, then hold for a
 * timer and fade out. AttackDisplayerPool sets the text, timer, tint and position before each
 * reuse. act advances the per-character offsets, then the timer, then the alpha. draw reads the
 * same offsets to place each glyph, and isFinished reports when both the timer and the alpha have
 * run out.
 */
package com.norlatra.vg.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.sprite3.Widget;

public final class AttackDisplayer extends Widget {

	String text;
	/**
	 * Per-character progress from 0 to 8, indexed like text; 0 means the character has not started
	 * and is not drawn.
	 */
	float[] charOffsets = new float[30];
	float timer;
	
	public AttackDisplayer() {
		super("ATTACK DISPLAYER", 0f, 0f);
		setLayer(9);
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		if (text != null) {
			// characters rise one after another; once all have settled, hold and then fade out
			boolean caughtUp = true;
			for (int i=0; i < text.length(); i++) {
				if (charOffsets[i] < 8f) {
					charOffsets[i] += 75 * delta;
					if (charOffsets[i] >= 8f) {
						charOffsets[i] = 8f;
					}
					caughtUp = false;
				}
				// The next character only starts once this one passes 1.5, so at 60 frames a
				// second (about 1.25 per frame) each one lags the previous by two frames.
				if (charOffsets[i] >= 1.5f) continue;
				break;
			}
			if (caughtUp) {
				if (timer > 0) {
					timer -= delta;
				} else if (getAlpha() > 0) {
					// Alpha drops by 3 per second, so a full fade from 1 takes about a third of a
					// second.
					setAlpha(getAlpha() - (delta*3f));
				}
			}
		}
	}
	
	@Override
	public final void draw(SpriteBatch batch, float offsetX, float offsetY, float width, float height) {
		super.draw(batch, offsetX, offsetY, width, height);
		offsetX += recomputeBounds();
		for (int i=0; i < text.length(); i++) {
			// Stops at the first character that has not started, since every later one is still at
			// 0 too.
			if (charOffsets[i] == 0) break;
			float y = offsetY + applyTint();
			// Offsets of 4 and 5 give jumps of 4 and 3, and a settled 8 gives 0.
			float jump = charOffsets[i] < HALF_SIZE ? charOffsets[i] : (MAX_SIZE-charOffsets[i]);
			FontRegistry.draw(batch, text.charAt(i)+"", offsetX, y+jump, -1, -1, "font_tiny_whited", getRed(), getGreen(), getBlue(), getAlpha());
			offsetX += FontRegistry.getFont("font_tiny_whited").getCharWidth(text.charAt(i));
		}
	}
	
	@Override
	public final boolean isFinished() {
		return timer <= 0 && getAlpha() <= 0;
	}

	/**
	 * Base hold time in seconds, which the pool multiplies by its modifier.
	 */
	static final float DURATION = 0.3f;
	static final float MAX_SIZE = 8f;
	static final float HALF_SIZE = 4f;
	
}

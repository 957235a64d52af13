/*
 * Hands out AttackDisplayer instances from a fixed ring of 20 built on the first call, and resets
 * each one's text, hold timer, tint, offsets and position before returning it.
 */
package com.norlatra.vg.popup;

import com.norlatra.vg.font.FontRegistry;

public final class AttackDisplayerPool {
	
	private static AttackDisplayer[] pool;
	private static int poolIndex = -1;
	
	public static AttackDisplayer obtain(String text, float x, float y) { return obtain(text,x,y,1f); }

	/**
	 * Reuse is round-robin, so the 21st call returns the first instance again and overwrites
	 * whatever it was showing.
	 */
	public static AttackDisplayer obtain(String text, float x, float y, float modifier) {
		if (poolIndex == -1) {
			pool = new AttackDisplayer[20];
			for (int i=0; i < pool.length; i++) {
				pool[i] = new AttackDisplayer();
			}
		}
		
		poolIndex++;
		poolIndex %= pool.length;
		AttackDisplayer t = pool[poolIndex];
		t.text = text;
		t.timer = AttackDisplayer.DURATION * modifier;
		t.setTint(1f,1f,1f,1f);
		if (text != null) {
			if (text.length() >= t.charOffsets.length) {
				// A text at least as long as the array gets a new zeroed array of twice the
				// length, so 30 slots become 60.
				t.charOffsets = new float[t.charOffsets.length << 1];
			} else {
				for (int i=0; i < t.charOffsets.length && i < text.length(); i++) {
					t.charOffsets[i] = 0;
				}
			}
			// center the text horizontally on x
			t.setX(x - FontRegistry.getFont("font_tiny_whited").getWidth(text)*0.5f);
			t.setY(y);
		}
		return pool[poolIndex];
	}
	
}

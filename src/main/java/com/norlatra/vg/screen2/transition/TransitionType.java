package com.norlatra.vg.screen2.transition;

/**
 * The effects a TransitionScreen can draw. Scripts pick one by index into values(), so the order
 * is fixed.
 */
public enum TransitionType {
	FADE_TO_BLACK, FADE_TO_WHITE, FADE_TO_NEXT, OPEN_BOX, CLOSE_BOX, NOISE_WAVE_1
}

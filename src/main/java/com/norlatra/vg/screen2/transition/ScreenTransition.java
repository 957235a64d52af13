package com.norlatra.vg.screen2.transition;

public final class ScreenTransition {
	/**
	 * True while a TransitionScreen is the shown screen.
	 */
	public static boolean transitioning;
}

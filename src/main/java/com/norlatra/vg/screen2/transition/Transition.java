package com.norlatra.vg.screen2.transition;

import com.norlatra.vg.screen2.BaseScreen;

/**
 * A transition with no screen to leave: the first half starts from a blank picture.
 */
public class Transition extends TransitionScreen {
	public Transition (BaseScreen to, TransitionType type) {
		super(null, to, type);
	}
}

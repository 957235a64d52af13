package com.norlatra.vg.battle.screen;

import com.norlatra.vg.message.ShortMessage;

/**
 * Drawn directly by the battle while paused and never acted, so it stays in the holding state.
 */
public final class PausedState extends ShortMessage {

	public PausedState() {
		super("Paused");
		setState(1);
	}
}

package com.norlatra.vg.battle.screen;

import com.norlatra.vg.message.ShortMessage;

/**
 * A battle message that opens itself the first time it acts after being added to the screen,
 * and runs done() once it has closed. The battle keeps one instance and adds it again each battle.
 */
abstract class BattleMessage extends ShortMessage {

	private boolean shown;

	BattleMessage(String text) {
		super(text);
	}

	@Override
	public void act(float delta) {
		if (!shown) {
			shown = true;
			open();
		}
		super.act(delta);
	}

	@Override
	public void close() {
		super.close();
		if (shown) {
			shown = false;
			done();
		}
	}

	abstract void done();
}

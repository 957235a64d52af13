package com.norlatra.vg.battle.screen;

import com.norlatra.vg.stage.Battle;

/**
 * Shown once the units have faded in; the battle waits in state 256 and starts when it closes.
 */
public final class BattleStartState extends BattleMessage {

	public BattleStartState() {
		super("Battle start!");
	}

	@Override
	public void open() {
		super.open();
		Battle.instance.setState(256);
	}

	@Override
	void done() {
		Battle.instance.startBattle();
	}
}

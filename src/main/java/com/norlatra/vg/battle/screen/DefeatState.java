package com.norlatra.vg.battle.screen;

import com.norlatra.vg.stage.Battle;

/**
 * Once closed, a vital battle ends the game; any other battle is left.
 */
public final class DefeatState extends BattleMessage {

	public DefeatState() {
		super("Defeat...");
	}

	@Override
	void done() {
		Battle.instance.onContinue();
	}
}

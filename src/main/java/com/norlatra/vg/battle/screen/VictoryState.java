package com.norlatra.vg.battle.screen;

import com.norlatra.vg.stage.Battle;

/**
 * Once closed, the battle goes on to its rewards or leaves.
 */
public final class VictoryState extends BattleMessage {

	public VictoryState() {
		super("Victory!");
	}

	@Override
	void done() {
		Battle.instance.onRetry();
	}
}

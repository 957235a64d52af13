package com.norlatra.vg.battle.screen;

import com.norlatra.vg.stage.Battle;

/**
 * Once closed, the battle enters state 3, where the loot box shows the collected drops.
 */
public final class RewardState extends BattleMessage {

	public RewardState() {
		super("Rewards");
	}

	@Override
	void done() {
		Battle.instance.setState(3);
	}
}

/*
 * Targets the acting entity itself and ignores the faction argument.
 */
package com.norlatra.vg.b.attack;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;

final class SelfSelector extends TargetSelector {
	@Override
	public final BattleEntity select(BattleEntity entity, Faction faction) {
		return entity;
	}
}

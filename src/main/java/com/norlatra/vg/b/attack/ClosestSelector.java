/*
 * Picks the candidate from the faction-or-neutral list that is nearest to the entity by Manhattan
 * tile distance.
 */
package com.norlatra.vg.b.attack;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;

final class ClosestSelector extends TargetSelector {
	@Override
	public final BattleEntity select(BattleEntity entity, Faction faction) {
		BattleEntity closest = null;
		int cost;
		// Starting at 99 means candidates 99 or more tiles away are never picked, and strict
		// less-than keeps the earliest of equally near ones.
		int distance = 99;
		EntityList v = Battle.instance.getObjects().filterFactionOrNeutral(faction, true);
		EntityList c = v;
		int j = 0, n = c.size;
		for (; j < n; j++) {
			cost = Math.abs(c.get(j).getTileX() - entity.getTileX()) + Math.abs(c.get(j).getTileY() - entity.getTileY());
			if (cost < distance) {
				distance = cost;
				closest = c.get(j);
			}
		}
		return closest;
	}
}

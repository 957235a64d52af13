/*
 * Picks the candidate with the largest getValue from the faction-or-neutral list, or null if the
 * list is empty.
 */
package com.norlatra.vg.b.attack;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;

final class HighHpSelector extends TargetSelector {
	@Override
	public final BattleEntity select(BattleEntity entity, Faction faction) {
		BattleEntity target = null;
		int distance = 0;
		EntityList v = Battle.instance.getObjects().filterFactionOrNeutral(faction, true);
		EntityList c = v;

		for (int j = 0, n = c.size; j < n; j++) {
			BattleEntity en = c.get(j);
			// The first candidate is always taken and seeds distance; for example, values 5 at 3
			// tiles and 5 at 1 tile yield the one at 1 tile.
			int cost = Math.abs(c.get(j).getTileX() - entity.getTileX()) + Math.abs(c.get(j).getTileY() - entity.getTileY());
			// ties are broken by the shorter distance
			if (target == null || en.getValue() > target.getValue() || (en.getValue() == target.getValue() && cost < distance)) {
				distance = cost;
				target = en;
			}
		}
		return target;
	}
}

/*
 * Picks the candidate from the faction-or-neutral list that is farthest from the entity by
 * Manhattan tile distance, or null if there is none.
 */
package com.norlatra.vg.b.attack;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;

final class FarthestSelector extends TargetSelector {
	@Override
	public final BattleEntity select(BattleEntity entity, Faction faction) {
		BattleEntity farthest = null;
		// Starting at 0 skips candidates on the entity's own tile, and ties keep the earlier
		// entry.
		int distance = 0;
		EntityList v = Battle.instance.getObjects().filterFactionOrNeutral(faction, true);
		EntityList c = v;

		for (int j = 0, n = c.size; j < n; j++) {
			BattleEntity en = c.get(j);
			int cost = Math.abs(en.getTileX() - entity.getTileX()) + Math.abs(en.getTileY() - entity.getTileY());
			if (cost > distance) {
				distance = cost;
				farthest = en;
			}
		}
		return farthest;
	}
}

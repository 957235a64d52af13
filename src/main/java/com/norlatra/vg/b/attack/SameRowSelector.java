/*
 * Picks the candidate on the entity's row (same tileY) with the smallest horizontal gap, or null
 * when no candidate shares that row.
 */
package com.norlatra.vg.b.attack;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;

final class SameRowSelector extends TargetSelector {
	@Override
	public final BattleEntity select(BattleEntity entity, Faction faction) {
		BattleEntity closest = null;
		// -1 is only a placeholder, since the closest == null check accepts the first row match
		// whatever its gap.
		int distance = -1;
		EntityList v = Battle.instance.getObjects().filterFactionOrNeutral(faction, true);
		EntityList c = v;

		for (int j = 0, n = c.size; j < n; j++) {
			BattleEntity en = c.get(j);
			int diff = Math.abs(en.getTileX() - entity.getTileX());
			// Strict less-than keeps the earlier of two matches with the same gap.
			if (en.getTileY() == entity.getTileY() && (closest == null || diff < distance)) {
				distance = diff;
				closest = en;
			}
		}
		return closest;
	}
}

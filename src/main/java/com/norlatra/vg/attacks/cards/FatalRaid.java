/*
 * Defines a delayed skill that strikes every entity outside the user's faction at once. When the
 * windup completes, onAttackReady places one explosion unit carrying this effect on each such
 * entity's tile.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.skill.base.DelayedAttackSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Element;

public final class FatalRaid extends DelayedAttackSkill {
	public FatalRaid() {
		super(116, "Fatal Raid", 1, 0.3f, TargetMode.CLOSEST_ENEMY, 0.2f, 0f, new ProgramPreset(Element.NORMAL), false);
	}
	
	@Override
	public final void onAttackReady() {
		// Targets are taken from the whole battle, not from the chosen target; an empty list just
		// produces no animations.
		EntityList entities = Battle.instance.getObjects().excludeFaction(getUser().getElement());
		for (int i = 0; i < entities.size; i++) {
			Battle.instance.addAnimation(((BattleEntity) entities.get(i)).getTileX(), ((BattleEntity) entities.get(i)).getTileY(), new BattleUnit(this.getEffect(), 0.25f, 0.1f, VisualAssets.explosionSprite));
		}
	}
	
	@Override
	public final Attack copy() {
		return new FatalRaid();
	}
}

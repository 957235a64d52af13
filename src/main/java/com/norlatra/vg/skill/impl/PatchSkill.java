package com.norlatra.vg.skill.impl;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.ScaledAreaSkill;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;

/**
 * Heals the other units on the user's side.
 */
public final class PatchSkill extends ScaledAreaSkill {

	public PatchSkill() {
		// Each ally heals 5% of its max health, so a max of 300 heals 15.
		super(302, "Patch", 1, .05f);
	}

	@Override
	public final Array<BattleEntity> getTargets() {
		EntityList objects = Battle.instance.getObjects();
		// Everyone on the user's side except the user
		EntityList allies = objects.filterFactionOrNeutral(getUser().getElement(), false);
		// The user is removed by identity, not by equals.
		allies.removeValue(getUser(), true);
		return allies;
	}

	@Override
	public final Attack copy() {
		return new PatchSkill();
	}
}

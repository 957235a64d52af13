package com.norlatra.vg.skill.impl;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;

/**
 * Raises the defense of the other units on the user's side.
 */
public final class HardenSkill extends BuffSkill {
	public HardenSkill() {
		// Defense buff only
		super(303, "Harden", 1, 0.0f, 0.5f, 0.0f, 0.0f);
	}

	@Override
	public final Array<BattleEntity> getTargets() {
		// The list is recomputed on every call, so each buff step sees the current allies.
		EntityList objects = Battle.instance.getObjects();
		// Everyone on the user's side except the user
		EntityList allies = objects.filterFactionOrNeutral(getUser().getElement(), false);
		// The user is removed by identity, not by equals.
		allies.removeValue(getUser(), true);
		return allies;
	}

	@Override
	public final Attack copy() {
		return new HardenSkill();
	}
}

/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance, passing the user's faction to excludeFaction; copy returns a fresh
 * EnervatePlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class EnervatePlus extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public EnervatePlus() {
		// Same floats as DefDownPlus, with targets chosen through excludeFaction instead of
		// ClosestEnemyBuffSkill.
		super(131, "Enervate+", 1, 0f, -.5f, 0f, 0f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().excludeFaction(this.getUser().getFaction());
	}

	@Override
	public Attack copy() {
		return new EnervatePlus();
	}
}

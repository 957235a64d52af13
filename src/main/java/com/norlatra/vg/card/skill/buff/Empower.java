/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance via filterFactionOrNeutral with the user's faction and false; copy returns a
 * fresh Empower.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class Empower extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public Empower() {
		// Only the first float is set, at .25; EmpowerPlus uses .5 there.
		super(138, "Empower", 1, .25f, 0f, 0f, 0f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().filterFactionOrNeutral(this.getUser().getFaction(), false);
	}

	@Override
	public Attack copy() {
		return new Empower();
	}
}

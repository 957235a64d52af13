/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance via filterFactionOrNeutral with the user's faction and false; copy returns a
 * fresh EmpowerPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class EmpowerPlus extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public EmpowerPlus() {
		// Same target filter as Protect, but the value sits in the first float rather than the
		// second.
		super(139, "Empower+", 1, .5f, 0f, 0f, 0f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().filterFactionOrNeutral(this.getUser().getFaction(), false);
	}

	@Override
	public Attack copy() {
		return new EmpowerPlus();
	}
}

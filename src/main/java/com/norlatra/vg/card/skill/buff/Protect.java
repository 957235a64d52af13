/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance via filterFactionOrNeutral with the user's faction and false; copy returns a
 * fresh Protect.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class Protect extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public Protect() {
		// Only the second float is set, at .25; it matches DefUp but uses this class's own target
		// filter.
		super(140, "Protect", 1, 0f, .25f, 0f, 0f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().filterFactionOrNeutral(this.getUser().getFaction(), false);
	}

	@Override
	public Attack copy() {
		return new Protect();
	}
}

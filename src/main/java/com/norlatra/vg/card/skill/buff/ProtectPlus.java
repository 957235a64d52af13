/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance via filterFactionOrNeutral with the user's faction and false; copy returns a
 * fresh ProtectPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class ProtectPlus extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public ProtectPlus() {
		// Mirrors Protect with a second float of .5, matching DefUpPlus but with a different way
		// of choosing targets.
		super(141, "Protect+", 1, 0f, .5f, 0f, 0f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().filterFactionOrNeutral(this.getUser().getFaction(), false);
	}

	@Override
	public Attack copy() {
		return new ProtectPlus();
	}
}

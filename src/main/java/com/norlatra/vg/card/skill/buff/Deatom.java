/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance, passing the user's faction to excludeFaction; copy returns a fresh Deatom.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class Deatom extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public Deatom() {
		// Same as DeatomPlus apart from the number, the label and a last float of -.25 instead of
		// -.5.
		super(134, "Deatom", 1, 0f, 0f, 0f, -.25f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().excludeFaction(this.getUser().getFaction());
	}

	@Override
	public Attack copy() {
		return new Deatom();
	}
}

/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance, passing the user's faction to excludeFaction; copy returns a fresh Refute.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class Refute extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public Refute() {
		// Only the third float is set, at -.25; RefutePlus uses -.5 there.
		super(132, "Refute", 1, 0f, 0f, -.25f, 0f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		return Battle.instance.getObjects().excludeFaction(this.getUser().getFaction());
	}

	@Override
	public Attack copy() {
		return new Refute();
	}
}

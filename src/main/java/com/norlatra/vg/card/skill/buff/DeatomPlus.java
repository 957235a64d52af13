/*
 * A BuffSkill built with fixed constructor values whose targets come from the objects of
 * Battle.instance, passing the user's faction to excludeFaction; copy returns a fresh DeatomPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;

public final class DeatomPlus extends BuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public DeatomPlus() {
		super(135, "Deatom+", 1, 0f, 0f, 0f, -.5f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Array getTargets() {
		// The faction is read from the user on every call rather than cached, so if the user
		// changes between calls the filter changes with it.
		return Battle.instance.getObjects().excludeFaction(this.getUser().getFaction());
	}

	@Override
	public Attack copy() {
		return new DeatomPlus();
	}
}

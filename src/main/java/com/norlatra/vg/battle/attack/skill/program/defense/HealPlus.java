/*
 * Defines a single-target skill configured entirely through its constructor values; copy returns a
 * new instance.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.SingleTargetSkill;

final public class HealPlus extends SingleTargetSkill
{
	public HealPlus()
	{
		super(165, "Heal+", 1, .2f);
	}

	@Override public Attack copy() {
		return new HealPlus();
	}
	//--------------------------------------|
}

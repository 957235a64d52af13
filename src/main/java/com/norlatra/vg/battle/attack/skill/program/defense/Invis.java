/*
 * Defines a program that, on start, schedules its user for 4 time units and tints it with all four
 * colour components at zero for that span.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.targeting.timer.ScheduledAction;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

final public class Invis extends Attack
{
	public Invis()
	{
		super(97, "Invis", 1, .3f, TargetMode.CLOSEST_ENEMY,
			new ProgramPreset(Element.NORMAL));
	}

	@Override public void startAttack()
	{
		super.startAttack();

		// The zero tint, including zero alpha, is applied only when schedule returns true.
		if (ScheduledAction.schedule(getUser(), 4))
			getUser().tintFor(4, 0, 0, 0, 0);
	}

	@Override public Attack copy() {
		return new Invis();
	}
	//--------------------------------------|
}

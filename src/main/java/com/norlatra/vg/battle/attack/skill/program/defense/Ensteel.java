/*
 * Defines a program that, on start, schedules its user for 8 time units and greys the user out for
 * the same span. The tint is tied to the schedule call succeeding.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.targeting.timer.ScheduledAction;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

final public class Ensteel extends Attack
{
	public Ensteel()
	{
		super(154, "Ensteel", 1, .3f, TargetMode.CLOSEST_ENEMY,
			new ProgramPreset(Element.NORMAL));
	}

	@Override public void startAttack()
	{
		super.startAttack();

		// tintFor runs only when schedule returns true, so a failed schedule leaves the user's
		// colour unchanged.
		if (ScheduledAction.schedule(getUser(), 8))
			getUser().tintFor(8, .4f, .4f, .4f, 1);
	}

	@Override public Attack copy() {
		return new Ensteel();
	}
	//--------------------------------------|
}

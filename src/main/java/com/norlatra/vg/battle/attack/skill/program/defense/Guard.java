/*
 * Defines a program that is activated when constructed, then on start schedules its user for the
 * current charge and tints it green for that long. finish calls the base finish and then cancels
 * the user's scheduled action.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.targeting.timer.ScheduledAction;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

final public class Guard extends Attack
{
	public Guard()
	{
		super(148, "Guard", 1, 1f, TargetMode.CLOSEST_ENEMY,
			new ProgramPreset(Element.NORMAL));
		// Activation happens at construction time, so every instance, including each copy, starts
		// active.
		activate(true);
	}

	@Override public void startAttack()
	{
		super.startAttack();

		// The tint duration is the same getCharge value used for the schedule, and is applied only
		// if scheduling succeeds.
		if (ScheduledAction.schedule(getUser(), getCharge()))
			getUser().tintFor(getCharge(), .1f, .8f, .1f, 1);
	}

	@Override public void finish() {
		super.finish();
		ScheduledAction.cancel(getUser());
	}

	@Override public Attack copy() {
		return new Guard();
	}
	//--------------------------------------|
}

/*
 * Defines a program that, on start, listens on the event bus, schedules its user for 3 time units
 * and tints it. While the user is blocking, each damage-blocked event triggered by the user is
 * sent back, at half cost, to every object outside the user's faction. The first event that
 * arrives after blocking ends unregisters the listener.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.targeting.timer.ScheduledAction;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.voc.Element;

final public class Untouchable extends Attack implements GameEventListener
{
	public Untouchable()
	{
		super(155, "Untouchable", 1, .3f, TargetMode.CLOSEST_ENEMY,
			new ProgramPreset(Element.NORMAL));
	}

	@Override public void startAttack()
	{
		super.startAttack();
		EventBus.addListener(this);
		// The result of schedule is not checked here, so the tint is applied whether or not
		// scheduling succeeds.
		ScheduledAction.schedule(getUser(), 3f);
		getUser().tintFor(3f, 1f, 1f, 2f, 1.7f);
	}

	@Override public Attack copy() {
		return new Untouchable();
	}
	//--------------------------------------|

	@Override public void onEvent(GameEvent event)
	{
		// Any event type counts: once the user stops blocking, the next event removes this
		// listener and is otherwise ignored.
		if (!getUser().isBlocking()) {
			EventBus.removeListener(this);
			return;
		}

		// reflect half of a blocked hit onto every other faction
		if (event.getType() == EventType.BATTLE_OBJECT_DAMAGE_BLOCKED)
			if (event.getTrigger() == getUser())
			{
				// Argument 0 of the blocked-damage event is cast to ProgramPreset; any other type
				// there would throw a ClassCastException.
				ProgramPreset pre = (ProgramPreset)event.getArg(0);
				// The preset is copied so halving its cost does not change the preset carried by
				// the event.
				pre = pre.copy();
				// Example: a blocked preset with cost 40 is reflected with cost 20.
				pre.setCost(pre.getCost() / 2);
				// Every object whose faction differs from the user's element is hit, not just the
				// attacker.
				EntityList list = Battle.instance.getObjects().excludeFaction(getUser()
					.getElement());
				for (int i = 0; i < list.size; i++) {
					list.get(i).takeHit(pre);
				}
			}
	}
	//--------------------------------------|
}

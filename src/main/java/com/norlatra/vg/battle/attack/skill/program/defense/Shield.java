/*
 * Defines a program that puts its user into a blocking state on start and listens on the event
 * bus. A blocked-damage event triggered by the user clears blocking. Start must run before any
 * event can reach it, since registration happens there.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.voc.Element;

final public class Shield extends Attack implements GameEventListener
{
	public Shield()
	{
		super(152, "Shield", 1, 0f, TargetMode.CLOSEST_ENEMY,
			new ProgramPreset(Element.NORMAL));
	}

	@Override public void startAttack()
	{
		super.startAttack();
		// Blocking is set before the listener is added, so the state is already in place for the
		// first event handled.
		getUser().setBlocking(true);
		// Each startAttack call registers this instance with the event bus again.
		EventBus.addListener(this);
	}

	@Override public Attack copy() {
		return new Shield();
	}
	//--------------------------------------|

	@Override public void onEvent(GameEvent event)
	{
		// the shield drops after it has blocked one hit
		if (event.getType() == EventType.BATTLE_OBJECT_DAMAGE_BLOCKED)
			if (event.getTrigger() == getUser())
				getUser().setBlocking(false);
	}
	//--------------------------------------|
}

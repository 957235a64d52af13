/*
 * Defines a self-targeted program that heals a filtered list of battle objects on start. It takes
 * the battle's objects and filters them by the user's element and aliveness. Each remaining entity
 * receives a cost-scaled heal, the first action of the attack's effect and a green tint. One heal
 * sound plays at the end.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

final public class Rejuvenate extends Attack
{
	public Rejuvenate()
	{
		// The preset carries a HEAL entity slot with value 3f alongside the normal element.
		super(149, "Rejuvenate", 1, 0f, TargetMode.SELF,
			new ProgramPreset(Element.NORMAL,
			new EntitySlot(StatusType.HEAL, 3f)));
	}

	@Override public void startAttack()
	{
		super.startAttack();

		EntityList list = Battle.instance.getObjects();
		list = list.filterFactionOrNeutral(getUser().getElement(), false);
		list.filterAlive(list);

		// heal every ally and give it the preset's heal-over-time status
		for (int i = 0; i < list.size; i++)
		{
			final BattleEntity e = list.get(i);
			// Heal scales with cost: a cost of 1 gives 100 * 2 = 200, and a cost of 0 still gives
			// 100.
			e.receiveHeal(100 * (getCost() + 1));
			e.getStatusEffects().add(getEffect().getActions()[0]);
			e.tint(0.4f, .9f, 0.4f, .9f);
		}

		// The sound plays once per cast, after the loop, even when no entity matched.
		SoundManager.playEvent(BattleSounds.heal);
	}

	@Override public Attack copy() {
		return new Rejuvenate();
	}
	//--------------------------------------|
}

/*
 * Defines a timed area skill whose targets are taken from the current battle's objects, narrowed
 * by the user's element through filterFactionOrNeutral. Base setup and copy follow the other
 * programs.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TimedAreaSkill;
import com.norlatra.vg.battle.entity.EntityList;

final public class Heal extends TimedAreaSkill
{
	public Heal()
	{
		super(164, "Heal", 1, 250);
	}

	@Override public Array getTargets()
	{
		EntityList all = Battle.instance.getObjects();
		// The false flag and the user's element decide which factions are kept; the filtered list
		// is returned directly as the target array.
		EntityList allies = all.filterFactionOrNeutral(getUser().getElement(),
			false);

		return allies;
	}

	@Override public Attack copy() {
		return new Heal();
	}
	//--------------------------------------|
}

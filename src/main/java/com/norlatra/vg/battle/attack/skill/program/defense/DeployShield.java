/*
 * Defines a defense program whose constructor passes fixed values, closest-enemy targeting and a
 * normal-element preset to Attack; copy returns a freshly constructed object each time.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

final public class DeployShield extends Attack
{
	public DeployShield()
	{
		super(74, "Deploy Shield", 1, 0f, TargetMode.CLOSEST_ENEMY,
			new ProgramPreset(Element.NORMAL));
	}

	@Override public Attack copy() {
		return new DeployShield();
	}
	//--------------------------------------|
}

/*
 * Area Swap attack whose behaviour comes entirely from Attack: closest-enemy targeting and a
 * normal-element preset.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class AreaSwap extends Attack {

	public AreaSwap() {
		super(23, "Area Swap", 1, 0.0F, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	/**
	 * Builds a new instance rather than reusing this one.
	 */
	@Override
	public Attack copy() {
		return new AreaSwap();
	}

}

/*
 * An Attack rather than a buff skill base, built with TargetMode.CLOSEST_ENEMY and a ProgramPreset
 * of Element.NORMAL; it overrides only copy, which returns a fresh DefTotem.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class DefTotem extends Attack {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public DefTotem() {
		// Takes a single float where the buff skills beside it take four.
		super(12, "Def Totem", 1, 0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Attack copy() {
		return new DefTotem();
	}
}

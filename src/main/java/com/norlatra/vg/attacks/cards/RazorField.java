/*
 * Declares Razor Field as a plain Attack that targets the closest enemy, with a NORMAL preset;
 * copy returns a new instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class RazorField extends Attack {
	public RazorField() {
		super(83, "Razor Field", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}
	
	@Override
	public final Attack copy() {
		return new RazorField();
	}
}

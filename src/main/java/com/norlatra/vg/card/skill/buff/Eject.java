/*
 * An Attack built with TargetMode.SELF that, when started, runs the base startAttack and then
 * calls eject(1) on its user; copy returns a fresh Eject.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Eject extends Attack {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public Eject() {
		super(150, "Eject", 1, 0f, TargetMode.SELF, new ProgramPreset(Element.NORMAL));
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public void startAttack() {
		super.startAttack();

		// Runs after super.startAttack, so the base start logic has already finished when the user
		// ejects; EjectPlus passes 0 here instead of 1.
		this.getUser().eject(1);
	}

	@Override
	public Attack copy() {
		return new Eject();
	}
}

/*
 * An Attack built with TargetMode.CLOSEST_ENEMY that, when started, runs the base startAttack and
 * then calls eject(0) on its user; copy returns a fresh EjectPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class EjectPlus extends Attack {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public EjectPlus() {
		// Eject uses TargetMode.SELF; whatever mode is set here, the eject call in startAttack
		// acts on the user.
		super(151, "Eject+", 1, 0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public void startAttack() {
		super.startAttack();

		// Called only once the base start has run; the argument is 0, where Eject passes 1.
		this.getUser().eject(0);
	}

	@Override
	public Attack copy() {
		return new EjectPlus();
	}
}

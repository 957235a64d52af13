/*
 * Defines a buff skill that, after the base start, also heals its user by 200; copy returns a
 * fresh instance of it.
 */
package com.norlatra.vg.b.a.a.shield;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class DivineShield extends TargetBuffSkill {
	public DivineShield() {
		super(200, "Divine Shield", 3, 0.25f, 0.25f, 0.25f, 0.25f);
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		getUser().receiveHeal(200);
	}
	
	@Override
	public final Attack copy() {
		return new DivineShield();
	}
}

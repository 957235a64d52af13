/*
 * A ClosestEnemyBuffSkill built with fixed constructor values and no target override; copy returns
 * a fresh Exposure.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class Exposure extends ClosestEnemyBuffSkill {

	//█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

	public Exposure() {
		// Sets all four floats at once, each at -.5, the single value that each Plus debuff in
		// this package sets in one slot.
		super(136, "Exposure", 1, -.5f, -.5f, -.5f, -.5f);
	}

	//█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

	@Override
	public Attack copy() {
		return new Exposure();
	}
}

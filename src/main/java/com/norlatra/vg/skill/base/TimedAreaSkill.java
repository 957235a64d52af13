package com.norlatra.vg.skill.base;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Heals every target by the power its subclass passes.
 */
public abstract class TimedAreaSkill extends Attack {
	private int power;

	public TimedAreaSkill(int sound, String string, int targeting, int script) {
		// Every target heals by the given power whatever its max health.
		super(sound, string, targeting, .2f, null, null);
		power = script;
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		playCastAnimation();

		Array<BattleEntity> targets = getTargets();
		// A null target list heals nobody. An empty list does nothing.
		if (targets != null) {
			int healPower = power;
			for (int i = 0; i < targets.size; i++) {
				BattleEntity targetSlot = targets.get(i);
				targetSlot.heal(healPower, true);
			}
		}
	}

	public abstract Array<BattleEntity> getTargets();
}

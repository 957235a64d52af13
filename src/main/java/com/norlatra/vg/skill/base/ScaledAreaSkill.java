/*
 * Heals each target returned by getTargets once, when the attack starts, by the scale times that
 * target's max value; no target mode or preset is passed to Attack.
 */
package com.norlatra.vg.skill.base;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Heals multiple targets by the same fraction of their max health.
 *
 */
public abstract class ScaledAreaSkill extends Attack {
	private float scale;

	public ScaledAreaSkill(int sound, String string, int targeting, float scale) {
		super(sound, string, targeting, .2f, null, null);
		this.scale = scale;
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		playCastAnimation();

		Array<BattleEntity> targets = getTargets();
		if (targets != null) {
			float healPercent = scale;
			for (int i = 0; i < targets.size; i++) {
				BattleEntity targetSlot = targets.get(i);
				// The cast to int truncates: scale 0.05 on a max of 130 gives 6.5, so 6 is healed.
				int healPower = (int) (healPercent * targetSlot.getMax());
				targetSlot.heal(healPower, true);
			}
		}
	}

	public abstract Array<BattleEntity> getTargets();
}

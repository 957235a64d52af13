package com.norlatra.vg.skill.base;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Prebuilt scaled area skill that targets its user.
 */
public abstract class SingleTargetSkill extends ScaledAreaSkill {
	private Array<BattleEntity> targets;

	public SingleTargetSkill(int sound, String string, int targeting,
			float scale) {
		// Only the name is passed on. The scale is fixed at 0.2, so every subclass heals 20% of
		// max health.
		super(165, string, 1, .2f);
		targets = new Array<BattleEntity>();
	}

	@Override
	public final void setUser(BattleEntity user) {
		super.setUser(user);
		// The list is rebuilt on every setUser, so it always holds just the current user.
		targets.clear();
		targets.add(user);
	}

	@Override
	public final Array<BattleEntity> getTargets() {
		return targets;
	}
}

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
		// The sound, name and scale are passed on. The targeting is fixed at 1, since the skill
		// always targets its user.
		super(sound, string, 1, scale);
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

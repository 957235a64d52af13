package com.norlatra.vg.skill.base;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Applies buffs to its user.
 */
public abstract class TargetBuffSkill extends BuffSkill {
	private Array<BattleEntity> targets;

	/**
	 * Stat arguments are in the order Str, Def, Spd, Res. A stat given as zero
	 * remains the same.
	 */
	public TargetBuffSkill(int script, String name, int targeting, float str,
			float def, float speed, float magic) {
		// This uses the four-stat constructor, so no target mode is set.
		super(script, name, targeting, str, def, speed, magic);
		targets = new Array<BattleEntity>();
	}

	@Override
	public final void setUser(BattleEntity user) {
		super.setUser(user);
		// The list is rebuilt to hold only the current user.
		targets.clear();
		targets.add(user);
	}

	@Override
	public final Array<BattleEntity> getTargets() {
		return targets;
	}
}

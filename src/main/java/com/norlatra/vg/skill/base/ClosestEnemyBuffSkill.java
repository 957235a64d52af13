package com.norlatra.vg.skill.base;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Buffs the closest enemy.
 */
public abstract class ClosestEnemyBuffSkill extends BuffSkill {
	private Array<BattleEntity> targets;

	/**
	 * Stat arguments are in the order Str, Def, Spd, Res. A stat given as zero
	 * remains the same.
	 */
	public ClosestEnemyBuffSkill(int script, String name, int targeting,
			float str, float def, float speed, float magic) {
		// Targeting is ignored here: it always uses 1 with the closest-enemy mode.
		super(script, name, 1, TargetMode.CLOSEST_ENEMY, str, def, speed, magic);
		targets = new Array<BattleEntity>();
	}

	@Override
	public final void setUser(BattleEntity user) {
		super.setUser(user);
		targets.clear();
		// The target is captured when the user is set, not when the skill starts.
		if (getTarget() != null) targets.add(getTarget());
	}

	@Override
	public final Array<BattleEntity> getTargets() {
		return targets;
	}
}

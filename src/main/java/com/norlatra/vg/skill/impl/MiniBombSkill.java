package com.norlatra.vg.skill.impl;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.sprite.Sprite;

/**
 * BombDrop variant that drops only a single bomb on its target's tile.
 */
public final class MiniBombSkill extends BombDropSkill {
	public MiniBombSkill() {
		super(304, "MiniBomb");
	}

	@Override
	public final void computeOrigin() {
		if (getTarget() != null) {
			// One column past the target; the bomb lands one column back
			depth = getTarget().getTileX() + 1;
			centerColumn = getTarget().getTileY();
		} else {
			// With no target, the BombDrop origin is used and the single bomb lands one column
			// before it.
			super.computeOrigin();
		}
	}

	/**
	 * Drop a single bomb one column before the given one.
	 */
	@Override
	public final void dropBombs(int centerColumn, int centerRow,
			Sprite bombSprite) {
		fireAtWithAction(centerColumn - 1, centerRow, 0.6f, 0.1f, bombSprite);
	}

	@Override
	public final Attack copy() {
		return new MiniBombSkill();
	}
}

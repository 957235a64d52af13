/*
 * Reticle effect reading its BombDropSkill: finished once the skill is no longer charged, and
 * drawn with x scale negated for an enemy-side user.
 */
package com.norlatra.vg.skill.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.battle.effect.EffectBase;
import com.norlatra.vg.sprite.Sprite;

/**
 * Bomb target reticle.
 */
final class BombTile extends EffectBase {
	private BombDropSkill owner;

	BombTile(BombDropSkill owner, Sprite sprite) {
		super(sprite);
		this.owner = owner;
	}

	@Override
	public final boolean isFinished() {
		return !owner.isCharged();
	}

	@Override
	public final float getY() {
		// centerColumn holds the bomb skill's middle row index, so this is that row's y.
		return owner.grid.rowY(owner.centerColumn);
	}

	@Override
	public final void draw(SpriteBatch renderer, float x, float y,
			float scaleX, float scaleY) {
		// Mirror the reticle for enemy users
		super.draw(renderer, x, y,
				owner.getUser().getElement() == Faction.ENEMY ? -scaleX
						: scaleX, scaleY);
	}
}

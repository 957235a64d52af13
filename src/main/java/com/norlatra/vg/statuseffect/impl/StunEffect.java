/*
 * Stun that locks the owner's skills for a length in seconds given as its value. setIntensity
 * stores that value as the duration and tints the owner for the same time. The base tick then
 * counts the duration down until onExpire unlocks the skills.
 */
package com.norlatra.vg.statuseffect.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.statuseffect.StatusEffect;

public final class StunEffect extends StatusEffect
{
	@Override
	public final void start(BattleEntity owner, float value)
	{
		// The base start assigns the owner before calling setIntensity, which reads the owner for
		// the tint.
		super.start(owner, value);
		owner.lockSkills();
	}

	@Override
	public final void onExpire()
	{
		setIntensity(0);
		getOwner().unlockSkills();
	}

	@Override
	public final void setIntensity(float value)
	{
		super.setDuration(value);
		getOwner().tintFor(getDuration(), 1.9f, 1.7f, 1.2f, 1.4f);
	}

	@Override
	public final void reapply(float value)
	{
		// keep the longer of the two stun durations
		if (value > getDuration())
		{
			setIntensity(value);
		}
	}

	@Override
	public final boolean isExpired()
	{
		return getDuration() <= 0;
	}

	@Override
	public final StatusEffect copy()
	{
		return new StunEffect();
	}

	@Override
	public final void render(SpriteBatch bg, float x, float y, float progress)
	{
	}
}

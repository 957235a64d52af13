/*
 * Flinch that ignores the given value and counts its intensity down from 0.4 by the elapsed time
 * each tick. While it runs, the owner's skills stay locked and a tinted flinch animation plays,
 * until the intensity drops below zero.
 */
package com.norlatra.vg.statuseffect.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.statuseffect.StatusEffect;

public final class FlinchEffect extends StatusEffect
{
	@Override
	public final void start(BattleEntity owner, float value)
	{
		super.start(owner, .4f);
		playFlinch();
	}

	@Override
	public final void tick(float delta)
	{
		super.setIntensity(getIntensity() - delta);

		if (getIntensity() < 0)
		{
			onExpire();
		}
	}

	@Override
	public final void onExpire()
	{
		super.setIntensity(0);
		
		if(getOwner().unlockSkills())
		{
			getOwner().resetVisuals();
		}
	}

	@Override
	public final void setIntensity(float value)
	{
		super.setIntensity(value);
	}

	@Override
	public final void reapply(float value)
	{
		super.setIntensity(.4f);

		// Reapply restarts the 0.4 s countdown but replays the animation and skill lock only while
		// the owner can act.
		if (getOwner().canAct())
		{
			playFlinch();
		}
	}

	private void playFlinch()
	{
		// The tint lasts as long as the current intensity, which is 0.4 s after start or reapply.
		getOwner().tintFor(getIntensity(), 1.9f, 1.9f, 1.9f, 1);
		getOwner().resetVisuals();
		getOwner().playAnimation("flinch");
		getOwner().lockSkills();
	}

	@Override
	public final boolean isExpired()
	{
		return getIntensity() <= 0;
	}

	@Override
	public final StatusEffect copy()
	{
		return new FlinchEffect();
	}

	@Override
	public final void render(SpriteBatch bg, float x, float y, float progress)
	{
	}
}

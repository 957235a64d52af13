/*
 * Heal over time that restores the rounded-up intensity to its owner every 0.1 s, for ten seconds
 * after start or after the latest reapply, which replaces the intensity instead of adding to it.
 */
package com.norlatra.vg.statuseffect.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.statuseffect.StatusEffect;

public final class HealEffect extends StatusEffect
{
	private float healTimer;

	@Override
	public final void start(BattleEntity owner, float value)
	{
		super.start(owner, value);
		setDuration(10);
		healTimer = 0;
	}

	@Override
	public final void tick(float delta)
	{
		// Ticking first means the expiring frame heals ceil(0) = 0, since onExpire has already
		// zeroed the intensity.
		super.tick(delta);
		healTimer += delta;

		if (healTimer > 0.1f)
		{
			healTimer -= 0.1f;
			getOwner().heal((int) Math.ceil(getIntensity()), false);
		}
	}

	@Override
	public final void onExpire()
	{
		setIntensity(0);
	}

	@Override
	public final void reapply(float value)
	{
		setIntensity(value);
		setDuration(10);
	}

	@Override
	public final boolean isExpired()
	{
		return getDuration() <= 0;
	}

	@Override
	public final StatusEffect copy()
	{
		return new HealEffect();
	}

	@Override
	public final void render(SpriteBatch bg, float x, float y, float progress)
	{
	}
}

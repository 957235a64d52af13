/*
 * Burn that deals 2 damage to its owner every 0.05 s and pulses the owner's tint until its
 * duration runs out, then restores the tint. Start sets the duration to ten seconds per unit of
 * value, and reapply resets it rather than adding to it; a negative value on either call ends the
 * effect instead.
 */
package com.norlatra.vg.statuseffect.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class BurnEffect extends StatusEffect
{
	private float tickTimer;

	@Override
	public final void start(BattleEntity owner, float value)
	{
		if (value < 0)
		{
			onExpire();
			return;
		}

		super.start(owner, value);
		// A value of 0.5 gives 5 s, which is about 100 hits of 2 damage.
		setDuration(10 * value);
	}

	@Override
	public final void reapply(float value)
	{
		if (value < 0)
		{
			onExpire();
		}
		else
		{
			setDuration(10 * value);
		}

	}

	@Override
	public final void tick(float delta)
	{
		// the owner is unset when started with a negative value
		if (getOwner() != null)
		{
			// Leftover time carries over: a 0.12 s frame deals two hits and keeps 0.02 s for the
			// next frame.
			tickTimer += delta;

			// 20 damage ticks per second
			while (tickTimer > .05f)
			{
				getOwner().takeDamage(2, false);
				tickTimer -= .05f;
			}

			// pulse the tint unless the owner is blinking
			if (!getOwner().isBlinking())
			{
				float f = (BattleUtils.lerpOscillating(1, 1.4f, 2));
				getOwner().flash(f, .5f * f + .5f, 1, f);
			}

			super.tick(delta);
		}
	}

	@Override
	public final void onExpire()
	{
		setDuration(0);

		if (getOwner() != null && !getOwner().isBlinking())
		{
			getOwner().resetTint();
		}
	}

	@Override
	public final boolean isExpired()
	{
		return getDuration() <= 0;
	}

	@Override
	public final void render(SpriteBatch bg, float x, float y, float progress)
	{
	}

	@Override
	public final StatusEffect copy()
	{
		return new BurnEffect();
	}
}

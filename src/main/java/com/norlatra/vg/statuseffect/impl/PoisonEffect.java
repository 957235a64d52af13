/*
 * Poison that pulses its owner's tint and deals hits of 0.1% of getMax(), rounded up, at a rate
 * proportional to its intensity. Intensity stacks through reapply up to 5 and decays toward 2
 * while above it. The effect counts as expired once its intensity is zero or less.
 */
package com.norlatra.vg.statuseffect.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class PoisonEffect extends StatusEffect
{
	private float poisonTick;

	@Override
	public final void tick(float delta)
	{
		super.tick(delta);
		// At intensity 4 the accumulator gains 4 per second, which is 16 hits of 0.25.
		poisonTick += delta * getIntensity();

		// damage ticks come faster at higher intensity
		while (poisonTick > .25f)
		{
			poisonTick -= .25f;
			getOwner().takeDamage((int) Math.ceil(getOwner().getMax() * 0.001f), false);

			if (getIntensity() > 2)
			{
				reapply(-.02f);

				if (getIntensity() < 2)
				{
					setIntensity(2);
				}
			}
		}

		// pulse the tint unless the owner is blinking
		if (!getOwner().isBlinking())
		{
			float t = BattleUtils.lerpOscillating(.8f, 1, 2);
			getOwner().flash(1, t, 1, 1);
		}
	}

	@Override
	public final void onExpire()
	{
		setDuration(0);
		setIntensity(0);
	}

	@Override
	public final void setIntensity(float value)
	{
		super.setIntensity(value);

		// Every non-negative value restarts the 60 s duration, so each stack and each decay step
		// resets the countdown.
		if (value < 0)
		{
			onExpire();
		}
		else
		{
			setDuration(60);
		}
	}

	/**
	 * Adds to the intensity, capped at 5; clears the effect when the intensity drops below 0
	 */
	@Override
	public final void reapply(float value)
	{
		setIntensity(getIntensity() + value);

		if (getIntensity() > 5)
		{
			setIntensity(5);
		}
		else if (getIntensity() < 0)
		{
			onExpire();
		}
	}

	@Override
	public final boolean isExpired()
	{
		return getIntensity() <= 0;
	}

	@Override
	public final StatusEffect copy()
	{
		return new PoisonEffect();
	}

	@Override
	public final void render(SpriteBatch bg, float x, float y, float progress)
	{
		CornerDrawer.renderer.draw(bg, x, y, 0, 1, 1, 1, progress);
	}
}

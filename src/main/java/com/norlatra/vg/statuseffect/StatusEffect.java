package com.norlatra.vg.statuseffect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Base for per-entity status effects. Instances are made through a prototype's copy().
 */
public abstract class StatusEffect
{
	float duration, intensity;
	private BattleEntity owner;

	/**
	 * Attaches the effect to its target
	 * 
	 * @param target
	 *            - The object to apply the effect to
	 * @param value
	 *            - intensity of the effect
	 */
	public void start(BattleEntity target, float value)
	{
		// The owner is set before setIntensity so that overrides of setIntensity can use
		// getOwner().
		owner = target;
		setIntensity(value);
	}

	public final BattleEntity getOwner()
	{
		return owner;
	}

	public final void setDuration(float secs)
	{
		duration = secs;
	}

	public final float getDuration()
	{
		return duration;
	}

	public final float getIntensity()
	{
		return intensity;
	}

	public void setIntensity(float value)
	{
		this.intensity = value;
	}

	public void tick(float delta)
	{
		// A duration of 0 or less never counts down, so onExpire fires only once, when a positive
		// duration crosses zero.
		if (duration > 0)
		{
			duration -= delta;

			if (duration <= 0)
			{
				duration = 0;
				onExpire();
			}
		}
	}

	/**
	 * Applies a secondary dosage of the status effect to the target. Used to combine the intensities of multiple effects.
	 */
	public abstract void reapply(float value);

	/**
	 * Called when the effect should be completely removed
	 */
	public abstract void onExpire();

	public abstract boolean isExpired();

	public abstract void render(SpriteBatch bg, float x, float y, float progress);

	public abstract StatusEffect copy();
}

/*
 * Defines a program that darkens its user while its charge runs and restores the look on finish.
 * startAttack schedules the user for the current charge, activates the attack and resets alpha.
 * updateCooldown then fades the tint and advances the user's turn gauge. finish cancels the
 * schedule and restores full tint.
 */
package com.norlatra.vg.battle.attack.skill.program.defense;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.targeting.timer.ScheduledAction;

final public class Blocker extends Attack
{
	/**
	 * Tint brightness for the user, stepped by 6 per second of delta; 1 is full brightness.
	 */
	private float alpha;

	public Blocker()
	{
		// Passes null for both target mode and preset, unlike the preset-based programs here.
		super(166, "Blocker", 2, 5f, null, null);
	}

	@Override public void startAttack()
	{
		super.startAttack();
		ScheduledAction.schedule(getUser(), getCharge());
		activate(true);
		alpha = 1f;
	}

	@Override public void updateCooldown(float delta)
	{
		super.updateCooldown(delta);
		if (isCharged())
		{
			// fade the user back in during the last sixth of the charge
			if (getCharge() < (1f / 6f))
			{
				if (alpha < 1f) {
					alpha += 6f * delta;
					if (alpha > 1f)
						alpha = 1f;
				}
			}
			else
			{
				// The fade-out stops once alpha is at or below .4, so it can end slightly under
				// .4; at delta 0.05 each frame moves it by 0.3.
				if (alpha > .4f)
					alpha -= 6f * delta;
			}

			getUser().setTint(alpha, alpha, alpha, 1f);
			// The turn gauge only advances on frames where isCharged holds.
			getUser().tickTurnGauge(delta);
		}
	}

	@Override public void finish() {
		super.finish();
		alpha = 1f;
		ScheduledAction.cancel(getUser());
		getUser().setTint(1f, 1f, 1f, 1f);
	}

	@Override public Attack copy() {
		return new Blocker();
	}
	//--------------------------------------|
}

/*
 * Heals the unit by a fraction of its maximum, given as the first argument, and plays the heal
 * sound. It does this only when the current value is below the maximum.
 */
package com.norlatra.vg.cmd.player;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.audio.SoundManager;

public final class HealPercent extends Script
{
	public HealPercent()
	{
		super(40000);
	}

	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		if (args.length > 0)
		{
			float percent = toFloat(args[0]);
			if (UnitStats.instance.getValue() < UnitStats.instance.getMax())
			{
				// The amount is truncated: max 120 with percent 0.25 gives 30, while 0.26 gives
				// 31.2, which becomes 31.
				UnitStats.instance.increase((int)(UnitStats.instance.getMax() * percent));
				SoundManager.playEvent(BattleSounds.heal);
			}
		}
	}
}

/*
 * Replaces the unit's stat modifiers. With at least five arguments it clears the multipliers, then
 * sets the duration and the attack, defence, speed and resistance multipliers in that order. Fewer
 * arguments change nothing.
 */
package com.norlatra.vg.cmd.player;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.UnitStats;

public final class SetStats extends Script
{
	public SetStats()
	{
		super(40001);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		if (args.length > 4)
		{
			UnitStats.instance.clearMultipliers();
			UnitStats.instance.setDuration(toInt(args[0]));
			UnitStats.instance.setAtkMultiplier(toFloat(args[1]));
			UnitStats.instance.setDefMultiplier(toFloat(args[2]));
			UnitStats.instance.setSpdMultiplier(toFloat(args[3]));
			UnitStats.instance.setResMultiplier(toFloat(args[4]));
		}
	}
}

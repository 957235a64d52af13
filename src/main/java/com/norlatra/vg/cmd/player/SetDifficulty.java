/*
 * Sets the unit stats mode from the first argument, upper-cased and looked up with
 * Element.valueOf. Without an argument nothing changes.
 */
package com.norlatra.vg.cmd.player;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.voc.Element;

public final class SetDifficulty extends Script
{
	public SetDifficulty()
	{
		super(40100);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		if (args.length > 0) UnitStats.instance.setMode(Element.valueOf(toText(args[0]).toUpperCase()));
	}
}

/*
 * Places a named NPC in the current room at the x and y given by the second and third arguments.
 * It does nothing when there are fewer than three arguments, no current room or no entity with
 * that name.
 */
package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

public final class SetActorPosition extends Script
{
	public SetActorPosition()
	{
		super(10105);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		Room map;
		Npc a;
		if (args.length > 2 && (map = Room.getCurrent()) != null && (a = map.findEntity(toText(args[0]))) != null)
		{
			a.setX(toFloat(args[1]));
			a.setY(toFloat(args[2]));
		}
	}
}

/*
 * Removes the named entity from the current room and passes it to World.setCurrentMap. With a
 * second argument it then fires a ScriptCall built from that number and the arguments from index
 * 2. Nothing happens without a name or a current room.
 */
package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.world.map.Room;

public final class SelectActor extends Script
{
	public SelectActor()
	{
		super(10102);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		Room r = Room.getCurrent();
		if (args.length > 0 && r != null)
		{
			Npc a = r.removeEntityByName(toText(args[0]));
			World.instance.setCurrentMap(a);
			
			if (args.length > 1)
			{
				ScriptCall sc = new ScriptCall(toInt(args[1]), args, 2);
				sc.fire();
			}
		}
	}
}

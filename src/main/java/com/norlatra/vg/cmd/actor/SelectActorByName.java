/*
 * Looks up a room by the name in the first argument through DialogBox.findMap, and acts only if
 * that room is active. The entity named by the second argument is removed from the room and passed
 * to World.setCurrentMap. Any arguments from index 2 then fire as a ScriptCall.
 */
package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.world.World;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.world.map.Room;

public final class SelectActorByName extends Script
{
	public SelectActorByName()
	{
		super(10107);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		Room r;
		if (args.length > 1 && (r = DialogBox.findMap(toText(args[0]))) != null)
		{
			if (r.isActive())
			{
				Npc a = r.removeEntityByName(toText(args[1]));
				World.instance.setCurrentMap(a);
				
				if (args.length > 2)
				{
					ScriptCall sc = new ScriptCall(args, 2);
					sc.fire();
				}
			}
		}
	}
}

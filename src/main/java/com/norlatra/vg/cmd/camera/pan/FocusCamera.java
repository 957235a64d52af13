/*
 * Makes the camera follow the named entity in the current room, falling back to
 * World.getCurrentMap() when no entity has that name. With no arguments it clears whatever the
 * camera was following.
 */
package com.norlatra.vg.cmd.camera.pan;

import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

public final class FocusCamera extends Script
{
	public FocusCamera()
	{
		super(10010);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		if (args.length > 0)
		{
			// Find entity and follow it
			Npc e;
			if ((e = Room.getCurrent().findEntity(toText(args[0]))) == null) e = World.instance.getCurrentMap();
			World.instance.getCamera().follow(e);
		}
		else World.instance.getCamera().clearFollowedMap();
	}
}

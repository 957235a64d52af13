/*
 * Turns a named NPC in the current room to face the direction given by the second argument, then
 * fires any further arguments as a ScriptCall.
 */
package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.map.Room;

import java.util.Optional;

public final class SetActorFacing extends Script
{
	public SetActorFacing()
	{
		super(10103);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		if (args.length > 1)
		{
			Room map;
			if ((map = Room.getCurrent()) == null) return;
			Npc a;
			if ((a = map.findEntity(toText(args[0]))) != null)
			{
				Anchor face;
				// The direction text is upper-cased before lookup, so "left" and "LEFT" name the
				// same Anchor.
				if ((face = Anchor.valueOf(Optional.of(toText(args[1])).orElse("DOWN").toUpperCase())) != null)
				{
					if (a == World.instance.getCurrentMap()) World.instance.getUiStage().clearMovement();
					// The actor is stopped and the facing is added before updateAnimation, so the
					// refreshed animation shows the stopped actor facing the new way.
					a.resetVelocity();
					a.add(face);
					a.updateAnimation();
					if (args.length > 2)
					{
						ScriptCall sc = new ScriptCall(args, 2);
						sc.fire();
					}
				}
			}
		}
	}
}

/*
 * Moves the world camera straight to the given x and y. A third argument is passed through to the
 * three-argument moveTo, and fewer than two arguments do nothing.
 */
package com.norlatra.vg.cmd.camera.pan;

import com.norlatra.vg.world.World;
import com.norlatra.vg.world.WorldCamera;
import com.norlatra.vg.script2.Script;

public final class TeleportCamera extends Script
{
	public TeleportCamera()
	{
		super(10011);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		if (args.length > 1)
		{
			WorldCamera wc = World.instance.getCamera();
			if (args.length > 2)
			{
				wc.moveTo(toFloat(args[0]), toFloat(args[1]), toFloat(args[2]));
			}
			else wc.moveTo(toFloat(args[0]), toFloat(args[1]));
		}
	}
}

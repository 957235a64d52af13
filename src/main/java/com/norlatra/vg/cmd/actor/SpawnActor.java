/*
 * Adds an NPC to the current room in one of two ways. With at least three arguments it builds an
 * NpcSpawn from the name, x, y, an optional facing (default DOWN) and an optional layer (default
 * 0), then adds the result of spawnNpc(true). With one or two arguments, only the name "dogggg"
 * does anything, adding a DogNpc.
 */
package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.ad.entity.DogNpc;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.overworld.npc.NpcSpawn;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.map.Room;

public final class SpawnActor extends Script
{
	public SpawnActor()
	{
		super(10100);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		Room map;
		if ((map = Room.getCurrent()) != null)
		{
			if (args.length > 2)
			{
				String name = toText(args[0]);
				int x = toInt(args[1]);
				int y = toInt(args[2]);
				Anchor dir = Anchor.DOWN;
				int layer = 0;
				if (args.length > 3)
				{
					// The facing text goes to Anchor.valueOf as given, with no case change.
					dir = Anchor.valueOf(toText(args[3]));
					if (args.length > 4) layer = toInt(args[4]);
				}
	
				NpcSpawn entity = new NpcSpawn(name, x, y, layer, dir);
				Npc n = entity.spawnNpc(true);
				map.addEntity(n);
			}
			else if (args.length > 0)
			{
				String name;
				if ((name = toText(args[0])).equals("dogggg"))
				{
					Npc n = new DogNpc();
					map.addEntity(n);
				}
			}
		}
	}
}

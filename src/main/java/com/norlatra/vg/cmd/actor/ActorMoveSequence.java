/*
 * Moves named NPCs by a relative offset at a fixed speed, one entry per start call, and reports
 * finished once every entry has been removed. start stores the actor, its rounded start position,
 * the offset and the speed at the same index of parallel arrays. act then drives each actor's
 * velocity every frame until both offsets are used up. removeEntry is the only exit path: it
 * zeroes the actor's velocity, drops the index from every array and fires the entry's follow-up
 * call. dispose, or a WORLD_MAP_CHANGED event, removes all entries at once.
 */
package com.norlatra.vg.cmd.actor;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.world.World;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.world.map.Room;

public final class ActorMoveSequence extends Script implements GameEventListener
{
	/**
	 * The six arrays below are indexed in step with this one, so every add or remove must touch
	 * all seven together.
	 */
	private Array<Npc> actors = new Array<>();
	private Array<Integer> startX = new Array<>();
	private Array<Integer> startY = new Array<>();
	private Array<Integer> deltaX = new Array<>();
	private Array<Integer> deltaY = new Array<>();
	private Array<Float> speeds = new Array<>();
	private Array<ScriptCall> onFinish = new Array<>();
	
	public ActorMoveSequence()
	{
		super(10101, 2);
		EventBus.addPermanentListener(this);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		// Needs at least four arguments: name, x offset, y offset and speed. An optional fifth
		// argument is a number that, together with the arguments from index 5, builds the
		// ScriptCall fired when this entry ends.
		if (args.length > 3)
		{
			Room map;
			if ((map = Room.getCurrent()) == null) return;
			Npc a;
			if ((a = map.findEntity(toText(args[0]))) != null)
			{
				if (a == World.instance.getCurrentMap()) World.instance.getUiStage().clearMovement();
				actors.add(a);
				startX.add(Math.round(a.getX()));
				startY.add(Math.round(a.getY()));
				deltaX.add(toInt(args[1]));
				deltaY.add(toInt(args[2]));
				float speed = toFloat(args[3]);
				// A speed of zero or less falls back to 48 when the same argument reads as true,
				// otherwise to 96.
				if (speed <= 0) speed = (toBoolean(args[3]) ? 48f : 96);
				speeds.add(speed);
				
				// The null placeholder keeps onFinish aligned with the other arrays.
				if (args.length > 4) onFinish.add(new ScriptCall(toInt(args[4]), args, 5));
				else onFinish.add(null);
			}
		}
	}
	
	@Override
	public final void act(float delta)
	{
		for (int i = 0; i < actors.size; i++)
		{
			Npc a = actors.get(i);
			int startX = this.startX.get(i);
			int startY = this.startY.get(i);
			int dx = this.deltaX.get(i);
			int dy = this.deltaY.get(i);
			float s = this.speeds.get(i);
			if (a != null)
			{
				if (dx > 0)
				{
					a.setVelocityX(s);
					// The target is start plus offset. With start 100 and dx 32, the actor moves
					// right at s until getX() reaches 132. It is not snapped, so it stops wherever
					// the last frame left it. Setting the offset to 0 marks the axis as done, and
					// its velocity is zeroed on a later frame or by removeEntry.
					if (a.getX() >= startX + dx)
					{
						this.deltaX.set(i, dx = 0);
					}
				}
				else if (dx < 0)
				{
					a.setVelocityX(-s);
					if (a.getX() <= startX + dx)
					{
						this.deltaX.set(i, dx = 0);
					}
				}
				else
				{
					a.setVelocityX(0f);
				}
				
				if (dy > 0)
				{
					a.setVelocityY(s);
					if (a.getY() >= startY + dy)
					{
						this.deltaY.set(i, dy = 0);
					}
				}
				else if (dy < 0)
				{
					a.setVelocityY(-s);
					if (a.getY() <= startY + dy)
					{
						this.deltaY.set(i, dy = 0);
					}
				}
				else
				{
					a.setVelocityY(0f);
				}
			}
			
			// After a removal the next entry shifts into index i, so i is stepped back to visit
			// it.
			if (a == null || (dx == 0 && dy == 0))
			{
				removeEntry(i);
				i--;
			}
		}
	}
	
	private void removeAll()
	{
		while (actors.size > 0) removeEntry(0);
	}
	
	private void removeEntry(int index)
	{
		Npc a;
		if ((a = actors.removeIndex(index)) != null)
		{
			a.setVelocityX(0f);
			a.setVelocityY(0f);
		}
		
		startX.removeIndex(index);
		startY.removeIndex(index);
		deltaX.removeIndex(index);
		deltaY.removeIndex(index);
		speeds.removeIndex(index);
		
		ScriptCall call;
		// The follow-up fires after the velocity is zeroed and every array has shrunk, so the
		// entry is already gone when it runs.
		if ((call = onFinish.removeIndex(index)) != null) call.fire();
	}
	
	@Override
	public final boolean isFinished()
	{
		if (actors.size == 0) return true;
		return false;
	}
	
	@Override
	public final void dispose()
	{
		super.dispose();
		removeAll();
	}

	@Override
	public final void onEvent(GameEvent event)
	{
		if (event.getType() == EventType.WORLD_MAP_CHANGED)
		{
			removeAll();
		}
	}
}

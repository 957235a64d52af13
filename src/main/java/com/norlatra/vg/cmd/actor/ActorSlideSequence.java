/*
 * Slides named NPCs to absolute target coordinates at a fixed speed, snapping each axis onto its
 * target once it is close enough. Each start call appends the actor, target x, target y, speed and
 * an optional follow-up ScriptCall at the same index of parallel arrays. act walks these arrays
 * every frame and removes an entry once its truncated position equals both targets. removeEntry
 * zeroes the velocity, drops the index from every array and fires the follow-up. dispose and a
 * WORLD_MAP_CHANGED event clear every entry.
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

public final class ActorSlideSequence extends Script implements GameEventListener
{
	private Array<Npc> actors = new Array<>();
	private Array<Integer> targetX = new Array<>();
	private Array<Integer> targetY = new Array<>();
	private Array<Float> speeds = new Array<>();
	private Array<ScriptCall> onFinish = new Array<>();

	public ActorSlideSequence()
	{
		super(10108, 2);
		EventBus.addPermanentListener(this);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		if (args.length > 3)
		{
			Room map;
			if ((map = Room.getCurrent()) == null) return;
			Npc a;
			if ((a = map.findEntity(toText(args[0]))) != null)
			{
				if (a == World.instance.getCurrentMap()) World.instance.getUiStage().clearMovement();
				actors.add(a);
				targetX.add(toInt(args[1]));
				targetY.add(toInt(args[2]));
				float speed = toFloat(args[3]);
				// A speed of zero or less becomes 48 if the argument reads as true, otherwise 96.
				if (speed <= 0) speed = (toBoolean(args[3]) ? 48f : 96);
				speeds.add(speed);
				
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
			Npc a;
			// Positions are truncated to int, so an actor at 101.7 counts as x 101, both in the
			// comparisons and in the completion check.
			int x = (int)(a = actors.get(i)).getX();
			int y = (int)a.getY();
			int tx = targetX.get(i);
			int ty = targetY.get(i);
			float s = this.speeds.get(i);
			if (a != null)
			{
				// Snap onto the target once it is within one step
				if (tx > x)
				{
					// With s 96 the snap distance is 96 × 0.03 = 2.88. At x 100, a target of 102
					// falls within it, so the actor is set to 102 and stops on that axis.
					if (tx <= x + s * 0.03f)
					{
						targetX.set(i, tx);
						a.setX(tx);
						a.setVelocityX(0f);
					}
					else a.setVelocityX(s);
				}
				else if (tx < x)
				{
					if (tx >= x - s * 0.03f)
					{
						targetX.set(i, tx);
						a.setX(tx);
						a.setVelocityX(0f);
					}
					else a.setVelocityX(-s);
				}
				
				// When an axis already equals its target, neither branch runs and that axis keeps
				// whatever velocity it had.
				if (ty > y)
				{
					if (ty <= y + s * 0.03f)
					{
						targetY.set(i, ty);
						a.setY(ty);
						a.setVelocityY(0f);
					}
					else a.setVelocityY(s);
				}
				else if (ty < y)
				{
					if (ty >= y - s * 0.03f)
					{
						targetY.set(i, ty);
						a.setY(ty);
						a.setVelocityY(0f);
					}
					else a.setVelocityY(-s);
				}
			}
			
			// x and y were read before any snapping this frame, so an entry that has just snapped
			// is removed on the following frame.
			if (a == null || (tx == x && ty == y))
			{
				a.setVelocityX(0f);
				a.setVelocityY(0f);
				removeEntry(i);
				// Stepping i back revisits the entry that shifted into the removed slot.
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

		speeds.removeIndex(index);
		targetX.removeIndex(index);
		targetY.removeIndex(index);
		
		ScriptCall call;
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

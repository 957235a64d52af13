/*
 * Runs a battle inside the script. start loads the battle whose id is the third argument, starts
 * it and refreshes input. act advances the battle and its timers, draw renders its arena and
 * effects, and dispose disposes it. The first two arguments offset where the battle is drawn.
 */
package com.norlatra.vg.cmd.camera;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.world.World;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stage.Battle;

public final class CameraPan extends Script
{
	private float targetX;
	private float targetY;
	
	public CameraPan()
	{
		super(11000, 2);
	}
	
	@Override
	public final void start(Object... args)
	{
		// With fewer than three arguments nothing starts, not even super.start.
		if (args.length > 2)
		{
			super.start(args);
			targetX = toFloat(args[0]);
			targetY = toFloat(args[1]);
			
			Battle.instance.loadBattle(toInt(args[2]));
			Battle.instance.startBattle();
			InputDispatcher.refresh();
		}
	}
	
	@Override
	public final void act(float delta)
	{
		super.act(delta);
		Battle.instance.update(delta);
		Battle.instance.updateTimers(delta);
	}
	
	@Override
	public final void draw(SpriteBatch sb, float x, float y)
	{
		float zoom = World.instance.getCameraZoom();
		// The draw origin and the offset are both scaled by the camera zoom. At zoom 2, x 10 and
		// targetX 5 give (10 + 5) × 2 = 30.
		x = x * zoom;
		y = y * zoom;
		x += targetX * zoom;
		y += targetY * zoom;
		Battle.instance.drawArena(x, y);
		Battle.instance.drawEffects(x, y);
	}
	
	@Override
	public final void dispose()
	{
		super.dispose();
		Battle.instance.dispose();
	}
}

/*
 * Moves the world camera by a relative amount over a given duration. start snaps the camera to its
 * target, reads its position, and sets up one FloatRange per axis between that position and the
 * position plus the offset. act steps both ranges each frame and moves the camera to their values.
 * Once both ranges reach their end, act disposes the slide and fires the optional follow-up call
 * built from the arguments from index 3.
 */
package com.norlatra.vg.cmd.camera.pan;

import com.norlatra.vg.world.World;
import com.norlatra.vg.world.WorldCamera;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.util.FloatRange;

public final class CameraSlide extends Script
{
	private FloatRange tweenX = new FloatRange(0f);
	private FloatRange tweenY = new FloatRange(0f);
	private WorldCamera camera;
	private ScriptCall onFinish;
	private boolean reverseX;
	private boolean reverseY;

	public CameraSlide()
	{
		super(10012, 3);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		if (args.length > 2)
		{
			float moveX = toFloat(args[0]);
			float moveY = toFloat(args[1]);
			float duration = toFloat(args[2]);
			
			this.camera = World.instance.getCamera();
			camera.snapToTarget(); // Ensure the camera is moved
			
			float x = camera.getPosition().x;
			float y = camera.getPosition().y;
			
			// The flag sets the direction act passes to stepToward. For x 200 and moveX -50 the
			// range spans 150 to 200, reverseX is true, and act passes false for that axis.
			reverseX = moveX < 0;
			tweenX.set((x + moveX), x, duration, x);
			reverseY = moveY < 0;
			tweenY.set((y + moveY), y, duration, y);
			
			if (args.length > 3) onFinish = new ScriptCall(args, 3);
			else onFinish = null;
		}
		// Fewer than three arguments skip the slide.
		else dispose();
	}
	
	@Override
	public final void act(float delta)
	{
		// After dispose, for example from the short-argument path in start, this check keeps act
		// from touching the ranges or the camera.
		if (!isRunning()) return;
		super.act(delta);
		tweenX.stepToward(!reverseX, delta);
		tweenY.stepToward(!reverseY, delta);
		camera.moveTo(tweenX.getValue(), tweenY.getValue());
		
		if (tweenX.isAtEnd() && tweenY.isAtEnd())
		{
			dispose();
			if (onFinish != null) onFinish.fire();
		}
	}
}

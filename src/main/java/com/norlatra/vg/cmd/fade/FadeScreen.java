/*
 * Runs a fixed intro sequence through one alpha value that draw uses to clear the screen. It fades
 * in, and at full alpha it sets the current map to a new "fin" NPC and queues a teleport to
 * "intro_1". Once the world screen is current and no transition is running, it plays the
 * introduction dialogue. While that dialogue is not hidden it fades out, and at zero it sets a
 * story node state and plays the next dialogue. isFinished turns true once fading in is over and
 * alpha is back at zero.
 */
package com.norlatra.vg.cmd.fade;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.NpcRegistry;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.screen2.transition.ScreenTransition;

public final class FadeScreen extends Script
{
	private boolean fadingIn;
	private boolean holding;
	private float alpha = 0f;
	
	public FadeScreen()
	{
		super(50000, 2);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		// Starting at zero alpha lets the fade-in run fully before it ends and spawns the
		// NPCs.
		this.alpha = 0;
		this.fadingIn = true;
		this.holding = false;
	}
	
	@Override
	public final void act(float delta)
	{
		super.act(delta);
		if (fadingIn)
		{
			// Alpha grows by twice delta, so the fade-in takes about half a second. At 60 frames
			// per second, each frame adds 2/60, and alpha reaches 1 after 30 frames.
			alpha += (delta * 2f);
			if (alpha >= 1f)
			{
				alpha = 1f;
				fadingIn = false;
				
				World.instance.setCurrentMap(NpcRegistry.createNpc("fin"));
				World.instance.queueTeleport("intro_1", 9.5f, 8f, Anchor.DOWN, null);
			}
		}
		else if (!holding)
		{
			if (BaseScreen.getCurrent() == World.instance && !ScreenTransition.transitioning)
			{
				// Hold before starting to fade out
				DialogueManager.instance.play("story.everod_arc.intro.world_introduction");
				holding = true;
			}
		}
		else
		{
			// The fade-out advances only while the dialogue is not hidden, so it pauses whenever
			// DialogueManager reports the dialogue as hidden.
			if (!DialogueManager.instance.isHidden())
			{
				alpha -= (delta * 2f);
				if (alpha <= 0f)
				{
					alpha = 0f;
					NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", -2);
					
					DialogueManager.instance.play("story.everod_arc.intro.clockwork");
				}
			}
		}
	}
	
	@Override
	public final void draw(SpriteBatch sb, float x, float y)
	{
		BaseScreen.clearWithAlpha(alpha);
	}
	
	@Override
	public final boolean isFinished()
	{
		if (fadingIn || alpha != 0f) return false;
		return true;
	}
	
	@Override
	public final void dispose()
	{
		// dispose only resets alpha, which makes isFinished true unless a fade-in is still
		// pending.
		alpha = 0f;
	}
}

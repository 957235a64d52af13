/*
 * Resets the running game when the menu, back, left and right inputs are all held at once. onEvent
 * tracks the held state of each input in its own flag. resetGame stops music, world, dialogue,
 * scripts, timers and listeners, then disposes the current screen and moves to a shared fade
 * transition into the intro screen. resetGame is static, so it can be called without a handler
 * instance.
 */
package com.norlatra.vg.input.handler;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.audio.MusicTrack;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.world.World;
import com.norlatra.vg.screen.IntroScreen;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.Transition;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.story.NodeLoader;

public final class ResetComboHandler implements InputHandler
{
	private boolean left, right, up, down;
	/**
	 * One shared transition, created once. resetGame compares the current screen against it to
	 * detect a reset that is already under way.
	 */
	private static Transition fadeTransition = new Transition(new IntroScreen(), TransitionType.FADE_TO_WHITE);

	@Override
	public final boolean onEvent(EmptyTouchEvent event)
	{
		if (event.isMenu())
			left = event.isPressed();
		if (event.isBack())
			right = event.isPressed();
		if (event.isLeft())
			up = event.isPressed();
		if (event.isRight())
			down = event.isPressed();

		// Requires a press, so the combo fires on the press that completes it and not on a later
		// release.
		if (event.isPressed() && left && right && up && down)
		{
			resetGame();
			// Clearing the flags stops the combo from firing again until all four inputs are
			// pressed anew.
			down = up = right = left = false;
			return true;
		}

		return false;
	}
	
	public static void resetGame()
	{
		// No rapid resetting please
		if (BaseScreen.getCurrent() == fadeTransition)
			return;
		
		Array tracks = BeatTimer.getTracks();
		for (int i = 0; i < tracks.size; i++)
			((MusicTrack) tracks.get(i)).stop();
		
		// Stop everything!
		MusicPlayer.instance.stop();
		World.instance.reset();
		DialogueManager.instance.stop();
		BaseScreen.getCurrent().clearMessages();
		ScriptManager.clearAll();
		NodeLoader.resetNodes();
		Timer.instance().clear();
		EventBus.resetListeners();
		// Dispose runs before goTo, on the screen that was current before the transition starts.
		BaseScreen.getCurrent().dispose();
		BaseScreen.getCurrent().goTo(fadeTransition);
	}

	@Override
	public final boolean isEnabled()
	{
		return false;
	}

	@Override
	public final boolean handle(TouchInputEvent event)
	{
		return false;
	}
}

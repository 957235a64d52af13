package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.controllers.Controller;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.keymap.ControlScheme;

/**
 * Adds two axis-capture steps, 20 and 21, that run before the inherited button steps 0..10.
 */
public final class ControllerControlsOption extends KeyBindingOption
{
	private Controller controller;
	
	public ControllerControlsOption()
	{
		super("Controller Controls");
	}

	@Override
	public boolean isEditable()
	{
		if((super.isEditable()))
		{
			// Clearing the controller lets the next press other than Esc decide whose scheme getMapping returns.
			super.step = 20;
			this.controller = null;
			return true;
		};
		
		return false;
	}
	
	@Override
	public String getPrompt()
	{
		if(super.step == 20)
		{
			return "Push left axis to the left (esc to skip)";
		}
		
		if(super.step == 21)
		{
			return "Push left axis upward (esc to skip)";
		}
		
		// The skip hint is shown only for steps 0..3. The conflict message and steps 4 and up have
		// none.
		return super.getPrompt() + (super.step == -2 || super.step >= 4  ? "" : " (esc to skip)");
	}
	
	@Override
	public void advance()
	{	
		if(super.step == 20)
		{
			super.step = 21;
			SoundManager.playEvent(OtherSounds.compinNavigate);
			return;
		}
		
		if(super.step == 21)
		{
			super.step = 0;
			SoundManager.playEvent(OtherSounds.compinNavigate);
			return;
		}	
		
		// After a conflict, the retry starts again at axis capture, not at button slot 0.
		if(super.step == -2)
		{
			super.step = 20;
			SoundManager.playEvent(OtherSounds.compinNavigate);
			return;
		}
		
		super.advance();
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		if(super.step == -1)
		{
			return false;
		}
		
		// keyboard key 111 (escape) skips the current step
		if(event.isPressed() && event.controller == InputDispatcher.keyboard && event.id == 111)
		{
			// The event is rewritten as a press of -1 from the bound controller, so the base
			// handler records it; -1 is no real button and never counts as a conflict.
			event.set(this.controller, -1, TriggerType.PRESSED);
			return super.onEvent(event);
		}
		
		// The first press after editing starts, other than Esc, picks the controller, and the
		// rest of the flow stays bound to it. A release never picks it.
		if(this.controller == null && event.isPressed()) this.controller = event.controller;
		
		if(event.isPressed())
		{
			switch(super.step)
			{
				case 20 :
				{
					this.getMapping().setXAxis(event.id);
					this.advance();
					break;
				}
					
				case 21 :
				{
					this.getMapping().setYAxis(event.id);
					this.advance();
					break;
				}
				
				// Steps other than the two axis steps use the shared button capture.
				default : return super.onEvent(event);
			}
			
			return true;
		}
		
		return super.onEvent(event);
	}

	@Override
	public ControlScheme getMapping()
	{
		// No scheme until a device is picked, so a flow skipped with Esc throughout changes none.
		return this.controller == null ? null : Settings.instance.binderFor(this.controller);
	}
}

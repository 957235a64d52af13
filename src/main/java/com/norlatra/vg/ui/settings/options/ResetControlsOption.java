/*
 * Two-press reset row. The first up press from a controller turns the label into a question for
 * that device. A second up press from the same device resets its scheme to defaults. A down press
 * cancels the pending question.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.controllers.Controller;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class ResetControlsOption extends SettingsItem
{
	private Controller controller;
	
	public ResetControlsOption()
	{
		super("Reset controls");
	}

	@Override
	public boolean isEditable()
	{
		return false;
	}
	
	// the first call asks for confirmation, a second call with the same controller resets it
	private void resetFor(Controller controller)
	{
		// The loop settles state in passes. If a different controller is pending, the first pass
		// clears it and the next pass asks about the new one. A matching one is reset, and
		// controller is set to null so the following passes clear the pending state and return.
		while(true)
		{
			if(this.controller != controller)
			{
				if(this.controller == null)
				{
					super.setText("Reset for " + controller.getName() + "?");
					this.controller = controller;
					SoundManager.playEvent(OtherSounds.compinSelect);
					
					return;
				}
				
				super.setText("Reset controls");
				this.controller = null;
				// Looping again after clearing re-evaluates with no pending device. A null
				// argument then stops at the null check, which cancels the question.
				continue;
			}
			
			if(controller == null) return;
			
			Settings.instance.binderFor(controller).resetDefaults();
			SoundManager.playEvent(OtherSounds.compinError);
			// Nulling the argument makes the next pass clear the question text and the pending
			// controller.
			controller = null;
		}
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		if(event.isPressed())
		{
			if(event.isUp())
			{
				this.resetFor(event.controller);
				return true;
			}
			
			// Down only cancels while a question is pending, through resetFor(null).
			if(event.isDown() && this.controller != null)
			{
				this.resetFor(null);
				return true;
			}
		}
		
		// While a confirmation is pending, every other event is consumed so it cannot reach other
		// handlers.
		if(this.controller != null) return true;
		
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent event)
	{
		return false;
	}
}

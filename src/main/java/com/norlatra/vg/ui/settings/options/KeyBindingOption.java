/*
 * Base row for remapping eleven inputs one press at a time. isEditable starts at step 0, onEvent
 * stores each pressed id in bindings and calls advance, and advance moves step on until step 10.
 * At step 10 it checks for duplicates, then copies the values into the ControlScheme returned by
 * the subclass's getMapping. Subclasses in this package read and write step directly to add their
 * own stages. While step is not -1, the row draws the current prompt and consumes all input.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.input.keymap.ControlScheme;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.ui.settings.SettingsItem;

public abstract class KeyBindingOption extends SettingsItem
{
	/**
	 * Pending ids indexed by step, from 0 (Left) to 10 (Start). They reach the scheme only after
	 * the duplicate check at step 10 passes.
	 */
	private int[] bindings;
	// -1: not editing, -2: conflicting keys, 0..10: index of the binding being set
	int step;
	
	public KeyBindingOption(String text)
	{
		super(text);
		this.step = -1;
		this.bindings = new int[11];
	}
	
	public String getPrompt()
	{
		switch(this.step)
		{
			case   0 : return "Press new button for: Left";
			case   1 : return "Press new button for: Right";
			case   2 : return "Press new button for: Up";
			case   3 : return "Press new button for: Down";	
			case   4 : return "Press new button for: Select / Down Atk";
			case   5 : return "Press new button for: Back / Right Atk";
			case   6 : return "Press new button for: Packs / Left Atk";
			case   7 : return "Press new button for: Map / Up Atk";
			case   8 : return "Press new button for: R-Key";
			case   9 : return "Press new button for: L-Key";
			case  10 : return "Press new button for: Start";
			case  11 : return "Press new button for: Select";
			case  -2 : return "Conflicting keys detected! Please retry.";
			default: return "????";
		}
	}
	
	public void advance()
	{
		// Called while not editing, advance only plays the select sound and leaves step at -1.
		if(step == -1)
		{
			SoundManager.playEvent(OtherSounds.compinSelect);
			return;
		}
		
		switch(step)
		{
			case   0 : this.step =   1; break;
			case   1 : this.step =   2; break;
			case   2 : this.step =   3; break;
			case   3 : this.step =   4; break;
			case   4 : this.step =   5; break;
			case   5 : this.step =   6; break;
			case   6 : this.step =   7; break;
			case   7 : this.step =   8; break;
			case   8 : this.step =   9; break;
			case   9 : this.step =  10; break;
			// From the conflict state, the next press restarts at Left. onEvent has no case for
			// -2, so that press itself is not stored.
			case  -2 : this.step =   0; break;
			
			case  10 :
			{
				// Every ordered pair of slots is compared, and any equal pair aborts to -2 without
				// touching the scheme. For example, Up and Start both set to 19 give step -2.
				for(int i = 0; i < this.bindings.length; i++)
				{
					for(int j = 0; j < this.bindings.length; j++)
					{
						if(j == i) continue;			//dont check mainself!
						// Slots holding -1 are skipped, so several inputs skipped with -1 never
						// count as a conflict.
						if(this.bindings[i] == -1) continue;
						if(this.bindings[i] == this.bindings[j])
						{
							this.step = -2;
							SoundManager.playEvent(OtherSounds.compinNavigate);
							return;
						}
					}
				}
				
				ControlScheme scheme = this.getMapping();
				// No scheme (a controller flow skipped before any device pressed) writes nothing.
				if(scheme == null) { this.step = -1; break; }
				scheme.setLeft(this.bindings[0]);
				scheme.setRight(this.bindings[1]);
				scheme.setUp(this.bindings[2]);
				scheme.setDown(this.bindings[3]);
				scheme.setAction(this.bindings[4]);
				scheme.setBack(this.bindings[5]);
				scheme.setSpecial(this.bindings[6]);
				scheme.setSpecialTwo(this.bindings[7]);
				scheme.setStickRight(this.bindings[8]);
				scheme.setStickLeft(this.bindings[9]); 
				scheme.setStart(this.bindings[10]);
				// Returning to -1 ends editing, and draw shows the normal label again.
				this.step = -1;
				break;
			}
		}
		SoundManager.playEvent(OtherSounds.compinNavigate);
	}
	
	@Override
	public final void draw(String text, SpriteBatch batch, float x, float y)
	{
		if(this.step == -1)
		{
			super.draw(text, batch, x, y);
			
			FontRegistry.draw(batch, "[ EDIT ]", x +  58.0F + 300.0F - 9.0F, y - 16.0F, 1, 0, "font_whited", this.isSelected() ? ItemMenu.selectedColor : null);
			return;
		}
		
		// While editing, the prompt replaces the label entirely.
		FontRegistry.draw(batch, this.getPrompt(), x + 58.0F + 9.0F, y - 16.0F, -1, 0, "font_whited", this.isSelected() ? ItemMenu.selectedColor : null);
	}
	
	@Override
	public boolean isEditable()
	{	
		// bindings is not cleared here, but steps 0 to 10 each overwrite their slot before the
		// check at step 10.
		this.step = 0;
		InputDispatcher.activate(this);
		return true;
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		// While not editing, the event is left unconsumed.
		if(step == -1)
		{
			return false;
		}
		
		if(event.isPressed())
		{
			// ignore input from a controller other than the one being bound
			ControlScheme scheme = this.getMapping();
			if(scheme != null && !scheme.name().equals(event.controller.getName())) return true;
			
			// Steps outside 0..10, such as -2, record nothing but still call advance.
			switch(step)
			{
				case   0 : this.bindings[0] = event.id; break;
				case   1 : this.bindings[1] = event.id; break;
				case   2 : this.bindings[2] = event.id; break;
				case   3 : this.bindings[3] = event.id; break;
				case   4 : this.bindings[4] = event.id; break;
				case   5 : this.bindings[5] = event.id; break;
				case   6 : this.bindings[6] = event.id; break;
				case   7 : this.bindings[7] = event.id; break;
				case   8 : this.bindings[8] = event.id; break;
				case   9 : this.bindings[9] = event.id; break;
				case  10 : this.bindings[10] = event.id; break;
			}
			
			this.advance();
		} 
		// During editing, releases and filtered presses are also consumed.
		return true;
	}

	@Override
	public final boolean handle(TouchInputEvent event)
	{
		// Touch input is swallowed while a binding sequence runs.
		if(this.step != -1)
		{		
			return true;
		}

		return false;
	}
	
	public abstract ControlScheme getMapping();
}

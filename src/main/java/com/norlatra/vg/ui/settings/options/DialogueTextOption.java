/*
 * Dialogue-text row that toggles between two alignment names. It keeps a local index 0..1 and
 * stores that index minus one in Settings on each shift.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class DialogueTextOption extends SettingsItem
{
	private static String[] alignmentNames = { "Left", "Centered" };
	
	private int alignment;
	
	public DialogueTextOption()
	{
		super("Dialogue Text: ");
		// The offset maps a stored -1 to "Left" and a stored 0 to "Centered".
		this.alignment = Settings.instance.getTextMode() + 1;
	}
	
	private void shift(int val)
	{
		// With only two entries, both +1 and -1 flip the value: 1 + 1 gives 2, which wraps to 0,
		// and Settings then gets -1.
		if(this.alignment + val < 0)this.alignment = 1;
		else if(this.alignment + val > 1)this.alignment = 0;
		else this.alignment += val;
		
		// Every shift saves immediately and plays the select sound.
		Settings.instance.setTextMode(this.alignment - 1);
		SoundManager.playEvent(OtherSounds.compinSelect);
	}
	
	@Override
	public void draw(String text, SpriteBatch batch, float x, float y)
	{
		super.draw(text + this.alignmentNames[this.alignment], batch, x, y);
	}
	
	@Override
	public boolean isEditable()
	{
		this.shift(1);
		// The toggle happens here, but the row reports false.
		return false;
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		if(event.isPressed())
		{
			// A held press steps forward and a triggered press steps back, which both amount to a
			// toggle with two values.
			if(event.isHeld())
			{
				this.shift(1);
				return true;
			}
			
			if(event.isTriggered())
			{
				this.shift(-1);
				return true;
			}
		};
		
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent event)
	{
		return false;
	}
}

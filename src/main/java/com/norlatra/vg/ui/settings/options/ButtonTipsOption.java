/*
 * Button-tips row that keeps a local index 0..2 into tipNames. Settings stores that index minus
 * one. Each shift wraps the index, writes it back to Settings and plays the select sound.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class ButtonTipsOption extends SettingsItem
{
	private static String[] tipNames = { "Off", "Type 1", "Type 2" };
	
	private int tipStyle;
	
	public ButtonTipsOption()
	{
		super("Button tips: ");
		// Settings holds values offset by one, so a stored -1 shows as "Off" and a stored 1 shows
		// as "Type 2".
		this.tipStyle = Settings.instance.getTips() + 1;
	}
	
	private void shift(int val)
	{
		// Wrapping only handles single steps: 2 + 1 gives 3, which lands on 0, and 0 - 1 lands on
		// 2.
		if(this.tipStyle + val < 0)this.tipStyle = 2;
		else if(this.tipStyle + val > 2)this.tipStyle = 0;
		else this.tipStyle += val;
		
		// The change is written to Settings at once, so there is no separate confirm step.
		Settings.instance.setTips(this.tipStyle - 1);
		SoundManager.playEvent(OtherSounds.compinSelect);
	}
	
	@Override
	public void draw(String text, SpriteBatch batch, float x, float y)
	{
		super.draw(text + this.tipNames[this.tipStyle], batch, x, y);
	}
	
	@Override
	public boolean isEditable()
	{
		this.shift(1);
		// Activating the row already cycles the value, yet it reports false.
		return false;
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		if(event.isPressed())
		{
			// A held press steps forward and a triggered press steps back. Either one consumes the
			// event.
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

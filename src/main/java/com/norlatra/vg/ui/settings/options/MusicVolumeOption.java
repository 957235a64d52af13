/*
 * Music volume row holding an integer level from 0 to 8. The level is drawn as eight tiles and
 * saved to Settings as level × 0.125 on every change.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class MusicVolumeOption extends SettingsItem
{
	private int volume;
	
	public MusicVolumeOption()
	{
		super("Music Volume");
		// The cast truncates, so a stored 0.3 gives 2.4, which becomes level 2.
		this.volume = (int) (Settings.instance.getMusicVolume() * 8);
	}
	
	@Override
	public void draw(SpriteBatch batch, float x, float y)
	{
		super.draw(batch, x, y);
		
		// Tiles are spaced 6 units apart from x + 303. Indices below volume come from
		// panelTileStackY and the rest from panelTileStackX, so level 3 uses Y tiles 0 to 2 and X
		// tiles 3 to 7.
		for(int i = 0; i < this.volume; i++)
		{
			ChanceSelector.panelTileStackY[i].draw(batch, x + 58.0F + 300.0F - 55.0F + i * 6, y - 32.0F + 8.0F, 0.0F, -1, -1);
		}
		
		for(int i = this.volume; i < 8; i++)
		{
			ChanceSelector.panelTileStackX[i].draw(batch, x + 58.0F + 300.0F - 55.0F + i * 6, y - 32.0F + 8.0F, 0.0F, -1, -1);
		}
	}
	
	@Override
	public boolean isEditable()
	{
		return false;
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		if(event.isPressed())
		{
			if(event.isHeld())
			{
				// The level is capped at 8, which saves as 1.0.
				if(this.volume < 8)
				{
					this.volume++;
					Settings.instance.setMusicVolume(0.125F * this.volume);
				}
				
				// At either limit the press is still consumed, but nothing changes.
				return true;
			}
			
			if(event.isTriggered())
			{
				if(this.volume > 0)
				{
					this.volume--;
					Settings.instance.setMusicVolume(0.125F * this.volume);
				}
				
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

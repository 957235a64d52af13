/*
 * Sound-effects volume row holding an integer level from 0 to 8. The level is drawn as eight tiles
 * and saved to Settings as level × 0.125 on every change. Each change plays the select sound.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class SoundEffectsVolumeOption extends SettingsItem
{
	private int volume;
	
	public SoundEffectsVolumeOption()
	{
		super("Sound Effects Volume");
		// The stored fraction is truncated, so 0.6 gives 4.8, which becomes level 4.
		this.volume = (int) (Settings.instance.getSfxVolume() * 8);
	}
	
	@Override
	public void draw(SpriteBatch batch, float x, float y)
	{
		super.draw(batch, x, y);
		
		// Tiles are spaced 6 units apart from x + 303. Indices below volume come from
		// panelTileStackY and the rest from panelTileStackX.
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
				if(this.volume < 8)
				{
					this.volume++;
					Settings.instance.setSfxVolume(0.125F * this.volume);
					// The select sound plays after the new level is stored.
					SoundManager.playEvent(OtherSounds.compinSelect);
				}
				
				// At level 8 the press is still consumed, but no sound plays and nothing changes.
				return true;
			}
			
			if(event.isTriggered())
			{
				if(this.volume > 0)
				{
					this.volume--;
					Settings.instance.setSfxVolume(0.125F * this.volume);
					SoundManager.playEvent(OtherSounds.compinSelect);
				}
				
				// At level 0 the press is consumed silently.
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

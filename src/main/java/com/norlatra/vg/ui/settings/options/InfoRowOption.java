/*
 * Read-only row that draws its text centred on a panel and declines every edit, button and touch
 * event.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class InfoRowOption extends SettingsItem
{
	public InfoRowOption(String text)
	{
		super(text);
	}
	
	@Override
	public void draw(SpriteBatch batch, float x, float y)
	{
		ChanceSelector.drawPanel(batch, x + 58.0F, y - 32.0F, 300.0F, 32.0F);
		
		// x + 58 + 150 and y - 16 are the centre of the 300 by 32 panel drawn just above, so the
		// text sits in the middle of it.
		FontRegistry.draw(batch, this.getText(), x + 58.0F + 150.0F, y - 16.0F, 0, 0, "font_whited", null);
	}


	@Override
	public boolean isEditable()
	{
		return false;
	}

	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		return false;
	}
	
	@Override
	public boolean handle(TouchInputEvent event)
	{
		return false;
	}
}

/*
 * Row that opens another settings tab. Activation hands its target to SettingsScreen, and the row
 * ignores direct input events.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.ui.settings.SettingsItem;
import com.norlatra.vg.ui.settings.SettingsScreen;
import com.norlatra.vg.ui.settings.SettingsTab;

public final class SubmenuOption extends SettingsItem
{
	private SettingsTab target;
	
	public SubmenuOption(String text, SettingsTab target)
	{
		super(text);
		this.target = target;
	}

	@Override
	public void draw(String text, SpriteBatch batch, float x, float y)
	{
		super.draw(text, batch, x, y);
		
		// The ">" marker is tinted with ItemMenu.selectedColor only while this row is selected.
		FontRegistry.draw(batch, ">", x + 58.0F + 300.0F - 9.0F, y - 16.0F, 1, 0,"font_whited", this.isSelected() ? ItemMenu.selectedColor : null);
	}

	@Override
	public boolean isEditable()
	{
		// The target tab is passed to SettingsScreen through addEffect.
		SettingsScreen.instance.addEffect(this.target);
		return true;
	}

	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		// Input is never consumed here, so opening the tab depends only on isEditable being
		// called.
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent event)
	{
		return false;
	}
}

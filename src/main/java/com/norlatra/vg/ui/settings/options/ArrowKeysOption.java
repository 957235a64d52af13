/*
 * Settings row for the arrow-keys mode. The label is rebuilt from Settings when the row is
 * constructed and after each change. Activating the row cycles the stored mode through three
 * values.
 */
package com.norlatra.vg.ui.settings.options;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class ArrowKeysOption extends SettingsItem
{
	private static String[] labels = { "unbound", "directional input", "buttons" };
	
	public ArrowKeysOption()
	{
		super(null);
		this.refreshLabel();
	}

	private void refreshLabel()
	{
		// labels is indexed directly by getArrowsMode(), so the stored mode must stay within 0..2.
		super.setText("Arrows keys are " + this.labels[Settings.instance.getArrowsMode()]);
	}
	
	@Override
	public void draw(String text, SpriteBatch batch, float x, float y)
	{
		super.draw(text, batch, x, y);
		
		// The edit marker is tinted with ItemMenu.selectedColor only while this row is selected.
		FontRegistry.draw(batch, "[ EDIT ]", x + 58.0F + 300.0F - 9.0F, y - 16.0F, 1, 0,"font_whited", this.isSelected() ? ItemMenu.selectedColor : null);
	}
	
	@Override
	public boolean isEditable()
	{
		// Stepping wraps modulo 3, so mode 2 becomes 0.
		Settings.instance.setArrowsMode((Settings.instance.getArrowsMode() + 1) % 3);
		this.refreshLabel();
		return true;
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		// Held and triggered presses both cycle forward, so there is no way to step backwards.
		if(event.isPressed() && (event.isHeld() || event.isTriggered()))
		{
			this.isEditable();
			return true;
		};
		
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent event)
	{
		return false;
	}

}

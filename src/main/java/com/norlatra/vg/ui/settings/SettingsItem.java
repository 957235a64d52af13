/*
 * Base row of a settings tab: it holds a label and a selected flag, and draws a 300 by 32 panel
 * with the text inside it. Selecting an item registers it with the input dispatcher and
 * deselecting removes it, so selection and input registration always change together; subclasses
 * decide whether the row is editable.
 */
package com.norlatra.vg.ui.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.game.menu.ItemMenu;

public abstract class SettingsItem
	implements InputHandler
{
	private boolean selected;
	private String text;
	
	public SettingsItem(final String label)
	{
		super();
		text = label;
	}
	
	public final void setSelected(final boolean selected)
	{
		this.selected = selected;
		
		if ( selected )
		{
			InputDispatcher.activate(this);
		}
		else
		{
			InputDispatcher.remove(this);
		}
	}
	
	public final boolean isSelected()
	{
		return this.selected;
	}
	
	public final void setText(final String label)
	{
		text = label;
	}
	
	public final String getText()
	{
		return text;
	}
	
	@Override
	public final boolean isEnabled()
	{
		return true;
	}
	
	public abstract boolean isEditable();
	
	public void draw(SpriteBatch batch, float rectX, float rectY)
	{
		// Nothing is drawn unless the batch exists and is between begin and end.
		if (batch == null || !batch.isDrawing()) return;
		
		ChanceSelector.drawPanel(batch, rectX + 58f, rectY - 32f, 300f, 32f);
		
		draw(this.text, batch, rectX, rectY);
	}
	
	public void draw(String text, SpriteBatch batch, float rectX, float rectY)
	{
		// Text sits 9 units inside the panel's left edge, at rectY − 16, the vertical middle of a
		// 32-high panel that starts at rectY − 32; the selected colour is used only while
		// selected.
		FontRegistry.draw(batch, text, rectX + 58f + 9f, rectY - 16f, -1,
			0, "font_whited", selected ? ItemMenu.selectedColor : null);
	}
}

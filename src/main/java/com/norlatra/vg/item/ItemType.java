/*
 * Item categories, each with a display label and an icon drawn centered on a point.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.sprite.Sprite;

public enum ItemType
{
	MATERIAL("Materials"), RECOVERY("Consumables"), PERK("Perks"), KEY("Key Items"), INFO("Info");

	private String label;
	private Sprite icon;

	private ItemType(String label)
	{
		this.label = label;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void draw(SpriteBatch sb, float x, float y)
	{
		// Skips drawing when there is no batch or the batch has not begun.
		if (sb == null || sb.isDrawing() == false)
			return;

		// The icon is resolved on the first draw and cached in the constant, so later draws skip
		// the switch.
		if (icon == null)
		{
			switch (this)
			{
			case MATERIAL:
				this.icon = ChanceSelector.panelTile69;
				break;
			case RECOVERY:
				this.icon = ChanceSelector.panelTile70;
				break;
			case PERK:
				this.icon = ChanceSelector.panelTile71;
				break;
			case KEY:
				this.icon = ChanceSelector.panelTile68;
				break;
			case INFO:
				this.icon = null;
				break;
			}
		}

		// Offsets by half the icon's pixel size so x, y is the icon's center. A 16 by 16 icon at
		// 100, 100 is drawn from 92, 92.
		icon.draw(sb, x - icon.getPixelWidth() * 0.5f, y - icon.getPixelHeight() * 0.5f, 0);
	}
}

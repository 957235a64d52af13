/*
 * A tab's fixed rows and its selected index; selectItem deselects the old row and selects the new
 * one only for indices 1 to length − 1.
 */
package com.norlatra.vg.ui.settings;

public abstract class SettingsTab
{
	SettingsItem[] items;
	int selectedIndex;
	
	public final void selectItem(final int index)
	{
		SettingsItem prevItem = this.getSelectedItem();
		if ( prevItem != null )
			prevItem.setSelected(false);
		
		if ( index > 0 && index < items.length )
		{
			this.selectedIndex = index;
			
			SettingsItem item = this.getSelectedItem();
			if ( item != null )
				item.setSelected(true);
		}
	}
	
	public final SettingsItem getSelectedItem()
	{
		// Throws if selectedIndex is outside the array.
		return this.items[this.selectedIndex];
	}
	
	public SettingsTab(SettingsItem[] items)
	{
		this.items = items;
	}
}

/*
 * Root settings tab: a header row and three submenu rows, each built with its own new child tab,
 * so constructing it builds the whole tab tree.
 */
package com.norlatra.vg.ui.settings.tabs;

import com.norlatra.vg.ui.settings.SettingsItem;
import com.norlatra.vg.ui.settings.SettingsTab;
import com.norlatra.vg.ui.settings.options.InfoRowOption;
import com.norlatra.vg.ui.settings.options.SubmenuOption;

public final class OptionsSettingsTab
	extends SettingsTab
{
	public OptionsSettingsTab()
	{
		super(new SettingsItem[]
		{
			new InfoRowOption("Options"),
			new SubmenuOption("General", new GeneralSettingsTab()),
			new SubmenuOption("Input", new GameplaySettingsTab()),
			new SubmenuOption("Gameplay", new ControlsSettingsTab())
		});
	}
}

/*
 * Tab whose header row reads "Input", followed by the keyboard controls, controller controls,
 * reset controls and arrow key options.
 */
package com.norlatra.vg.ui.settings.tabs;

import com.norlatra.vg.ui.settings.SettingsItem;
import com.norlatra.vg.ui.settings.SettingsTab;
import com.norlatra.vg.ui.settings.options.ArrowKeysOption;
import com.norlatra.vg.ui.settings.options.ControllerControlsOption;
import com.norlatra.vg.ui.settings.options.InfoRowOption;
import com.norlatra.vg.ui.settings.options.KeyboardControlsOption;
import com.norlatra.vg.ui.settings.options.ResetControlsOption;

public final class GameplaySettingsTab
	extends SettingsTab
{
	public GameplaySettingsTab()
	{
		// Entries after the header are selectable from index 1 to 4.
		super(new SettingsItem[]
		{
			new InfoRowOption("Input"),
			new KeyboardControlsOption(),
			new ControllerControlsOption(),
			new ResetControlsOption(),
			new ArrowKeysOption()
		});
	}
}

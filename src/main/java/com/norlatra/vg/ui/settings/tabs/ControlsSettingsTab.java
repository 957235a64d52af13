/*
 * Tab whose header row reads "Gameplay", followed by the button tip, run mode and dialogue text
 * options.
 */
package com.norlatra.vg.ui.settings.tabs;

import com.norlatra.vg.ui.settings.SettingsItem;
import com.norlatra.vg.ui.settings.SettingsTab;
import com.norlatra.vg.ui.settings.options.ButtonTipsOption;
import com.norlatra.vg.ui.settings.options.DialogueTextOption;
import com.norlatra.vg.ui.settings.options.InfoRowOption;
import com.norlatra.vg.ui.settings.options.RunModeOption;

public final class ControlsSettingsTab
	extends SettingsTab
{
	public ControlsSettingsTab()
	{
		// Index 0 is the header; selection starts at index 1.
		super(new SettingsItem[]
		{
			new InfoRowOption("Gameplay"),
			new ButtonTipsOption(),
			new RunModeOption(),
			new DialogueTextOption()
		});
	}
}

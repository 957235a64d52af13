/*
 * Tab whose header row reads "General", followed by the music volume and sound effects volume
 * options.
 */
package com.norlatra.vg.ui.settings.tabs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.norlatra.vg.ui.settings.SettingsItem;
import com.norlatra.vg.ui.settings.SettingsTab;
import com.norlatra.vg.ui.settings.options.InfoRowOption;
import com.norlatra.vg.ui.settings.options.MusicVolumeOption;
import com.norlatra.vg.ui.settings.options.SoundEffectsVolumeOption;

public final class GeneralSettingsTab
	extends SettingsTab
{
	public GeneralSettingsTab()
	{
		// Both branches of the desktop check build the same three rows, so every platform shows
		// the same list.
		super(Gdx.app.getType() == Application.ApplicationType.Desktop ? new SettingsItem[]
		{
			new InfoRowOption("General"),
			new MusicVolumeOption(),
			new SoundEffectsVolumeOption()
		} : new SettingsItem[]
		{
			new InfoRowOption("General"),
			new MusicVolumeOption(),
			new SoundEffectsVolumeOption()
		});
	}
}

/*
 * Keyboard remapping row whose binding flow writes into the scheme that Settings keeps for the
 * keyboard device.
 */
package com.norlatra.vg.ui.settings.options;

import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.keymap.ControlScheme;

public final class KeyboardControlsOption extends KeyBindingOption
{
	public KeyboardControlsOption()
	{
		super("Keyboard Controls");
	}
	
	@Override
	public ControlScheme getMapping()
	{
		return Settings.instance.binderFor(InputDispatcher.keyboard);
	}
}

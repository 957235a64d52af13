/*
 * Run-mode row whose label shows "Toggle" when running is enabled in Settings and "Hold"
 * otherwise. Each activation flips the setting and rebuilds the label.
 */
package com.norlatra.vg.ui.settings.options;

import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.ui.settings.SettingsItem;

public final class RunModeOption extends SettingsItem
{
	public RunModeOption()
	{
		super(null);
		this.refreshLabel();
	}

	private void refreshLabel()
	{
		super.setText("Run: " + (Settings.instance.isRunEnabled() ? "Toggle" : "Hold"));
	}
	
	@Override
	public boolean isEditable()
	{
		Settings.instance.toggleRun();
		this.refreshLabel();
		return true;
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		// Held and triggered presses both flip the setting, since it has only two states.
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

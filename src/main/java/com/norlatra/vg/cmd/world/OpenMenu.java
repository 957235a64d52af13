package com.norlatra.vg.cmd.world;

import com.norlatra.vg.convert.ConvertScreen;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;

public final class OpenMenu extends Script
{
	public OpenMenu()
	{
		super(401);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		// Shows a new ConvertScreen over the current screen on every call. Arguments are ignored.
		BaseScreen.getCurrent().showMessage(new ConvertScreen());
	}
}

/*
 * Looks up a screen object by the name in the first argument and, when it is a Widget, adds an
 * ExclamationEffect for it to the current screen.
 */
package com.norlatra.vg.w.b.effects;

import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.popup.ExclamationEffect;
import com.norlatra.vg.sprite3.Widget;

public final class OpenPanel extends Script {

	public OpenPanel() {
		super(32);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		if (args.length > 0) {
			BaseScreen screen = BaseScreen.getCurrent();
			ScreenObject obj = screen.findObject(toText(args[0]));
			// Unknown names and objects that are not widgets are skipped without any effect.
			if (obj  != null && obj instanceof Widget) {
				Widget po = (Widget)obj;
				screen.addObject(new ExclamationEffect(po));
			}			
		}
	}
}

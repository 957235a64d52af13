/*
 * The wide option page at (368, 223.5), framed by panelTile06 and panelTile07, with its duration
 * set to Float.MAX_VALUE.
 */
package com.norlatra.vg.ui.icon;

import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.inventory.OptionsPage;

public final class WidePanel extends OptionsPage {

	public WidePanel() {
		super(368, 223.5f, ChanceSelector.panelTile06, ChanceSelector.panelTile07);
		setDuration(Float.MAX_VALUE);
	}

}

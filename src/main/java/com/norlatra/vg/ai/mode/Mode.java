/*
 * Attack selection modes, each holding one Selector instance that every profile using it shares.
 */
package com.norlatra.vg.ai.mode;

import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.ai.mode.selector.CycleSelector;

public enum Mode {

	CHANCE(new ChanceSelector()), 
	CYCLE(new CycleSelector()),

	;

	Selector selector;

	private Mode(Selector selector) {
		this.selector = selector;
	}

}

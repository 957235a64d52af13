/*
 * A screen object that open resets and starts showing.
 */
package com.norlatra.vg.message;

import com.norlatra.vg.screen2.ScreenObject;

public interface Dialog extends ScreenObject {
	public void open();
}

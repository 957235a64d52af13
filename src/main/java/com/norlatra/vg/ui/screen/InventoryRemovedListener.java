/*
 * Reloads the inventory screen's item window from ProgramManager whenever a SCREEN_OBJECT_REMOVED
 * event arrives, and ignores other event types; it reaches the screen's package-private
 * inventoryWindow directly.
 */
package com.norlatra.vg.ui.screen;

import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;

final class InventoryRemovedListener implements GameEventListener {

	private InventoryScreen screen;
	
	InventoryRemovedListener(InventoryScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onEvent(GameEvent event) {
		if(event.getType() == EventType.SCREEN_OBJECT_REMOVED) {
			screen.inventoryWindow.setItems(ProgramManager.instance);
		}
	}

}

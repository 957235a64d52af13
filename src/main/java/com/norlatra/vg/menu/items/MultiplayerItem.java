/*
 * Main-menu entry labelled MULTIPLAYER. Its deactivate calls SaveManager.loadSave with a null
 * SaveGame and true, and its activate does nothing.
 */
package com.norlatra.vg.menu.items;

import com.norlatra.vg.screen.MenuItem;
import com.norlatra.vg.save.SaveGame;
import com.norlatra.vg.save.SaveManager;

public final class MultiplayerItem extends MenuItem {

				public MultiplayerItem() {
					super("MULTIPLAYER");
				}
				@Override
				public void activate() {
					
				}
				@Override
				public void deactivate() {					
					SaveManager.instance.loadSave((SaveGame)null, true);
				}
			}

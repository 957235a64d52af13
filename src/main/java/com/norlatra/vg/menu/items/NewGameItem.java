/*
 * Main-menu entry labelled NEW GAME. Its deactivate calls SaveManager.loadSave with a null
 * SaveGame and false, and its activate does nothing.
 */
package com.norlatra.vg.menu.items;

import com.norlatra.vg.screen.MenuItem;
import com.norlatra.vg.save.SaveGame;
import com.norlatra.vg.save.SaveManager;

public final class NewGameItem extends MenuItem {

			public NewGameItem() {
				super("NEW GAME");
			}
			@Override
			public void activate() {
				
			}
			@Override
			public void deactivate() {
				SaveManager.instance.loadSave((SaveGame)null, false);
			}
		}

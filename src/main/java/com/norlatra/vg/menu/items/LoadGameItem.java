/*
 * Main-menu entry labelled LOAD GAME. On activate it is marked selected only when SaveManager
 * reports no saves. On deactivate it opens the save slot menu with 1 and plays the selection
 * sound.
 */
package com.norlatra.vg.menu.items;

import com.norlatra.vg.screen.MenuItem;
import com.norlatra.vg.save.SaveManager;
import com.norlatra.vg.save.SaveSlotMenu;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

public final class LoadGameItem extends MenuItem {

	
			public LoadGameItem() {
				super("LOAD GAME");
			}
			@Override
			public void activate() {
				setSelected(!SaveManager.instance.hasSaves());
			}
			@Override
			public void deactivate() {
				SaveSlotMenu.instance.setOpen(1);
				SoundManager.playEvent(OtherSounds.compinSelect);
			}
		}

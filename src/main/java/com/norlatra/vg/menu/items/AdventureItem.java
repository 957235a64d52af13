/*
 * Main-menu entry labelled ADVENTURE. Activating it does nothing, and deactivating it sets the
 * main menu screen's state to 4 and plays the compinSelect sound event.
 */
package com.norlatra.vg.menu.items;

import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.screen.MenuItem;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

public final class AdventureItem extends MenuItem {

	
			public AdventureItem() {
				super("ADVENTURE");
			}
			@Override
			public void activate() {
				
			}
			@Override
			public void deactivate() {
				MainMenuScreen.instance.setState(4);
				SoundManager.playEvent(OtherSounds.compinSelect);
			}
		}

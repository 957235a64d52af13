/*
 * Main-menu entry labelled OPTIONS. Deactivating it fades from whichever screen BaseScreen reports
 * as current to the settings screen, then plays the selection sound.
 */
package com.norlatra.vg.menu.items;

import com.norlatra.vg.screen.MenuItem;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.ui.settings.SettingsScreen;

public final class OptionsItem extends MenuItem {

			public OptionsItem() {
				super("OPTIONS");
			}
			@Override
			public void activate() {
				
			}
			@Override
			public void deactivate() {
				BaseScreen.getCurrent().transitionTo(SettingsScreen.instance, TransitionType.FADE_TO_NEXT);
				SoundManager.playEvent(OtherSounds.compinSelect);
			}
		}

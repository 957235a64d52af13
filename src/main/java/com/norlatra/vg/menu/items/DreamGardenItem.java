/*
 * Main-menu entry labelled DREAM GARDEN that parses data/dream.json into a SaveGame when it is
 * constructed and passes that SaveGame to SaveManager.loadSave, with false, when deactivated.
 */
package com.norlatra.vg.menu.items;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.norlatra.vg.screen.MenuItem;
import com.norlatra.vg.save.SaveGame;
import com.norlatra.vg.save.SaveManager;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class DreamGardenItem extends MenuItem {

		private SaveGame garden;

			public DreamGardenItem() {
				super("DREAM GARDEN");
				Json json = SaveManager.instance.getJson();
				// The SaveGame is built only here, so every deactivation loads this same object.
				garden = new SaveGame(json, (new JsonReader()).parse(BattleUtils.getInternalFile("data/dream.json")));
			}
			@Override
			public void activate() {
				
			}
			@Override
			public void deactivate() {
				SaveManager.instance.loadSave(garden, false);
			}
		}

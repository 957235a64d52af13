/*
 * Tests LoadGameTask run synchronously on SaveManager's instance. load() sets pendingSave and runs
 * the task at once: null starts a new game, a SaveGame parsed from data/dream.json loads that
 * state. Tests check the room, the player's map, name and position, the inventory after loading,
 * and that a perk worn before loading can still be equipped and removed.
 */
package com.norlatra.vg.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.JsonReader;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.menu.items.DreamGardenItem;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoadGameTaskTest {
	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
	}

	/** What TransitionTask does 2 s after loadSave, without the screen fade. */
	private void load(SaveGame save) {
		// pendingSave must be set before run, since the task reads it.
		SaveManager.instance.pendingSave = save;
		new LoadGameTask(SaveManager.instance, false).run();
	}

	@Test
	void newGameStartsTheStoryAndPlacesThePlayer() {
		// The key item is added before the new game so the test can check that the new game
		// removes it.
		ItemInventory.instance.addItemById(30000, 1);
		load(null);
		assertEquals("everod_full", Room.getCurrent().name());
		assertEquals("fin", World.instance.getCurrentMap().name());
		assertFalse(ItemInventory.instance.hasItemId(30000));
		assertTrue(ItemInventory.instance.hasItemId(10001));
	}

	@Test
	void loadedSavePutsThePlayerOnItsMapAndPosition() {
		// Plain text replace changes every occurrence: the room name, and each 150.0 and 40.0 in
		// the file, which become the 200, 100 position checked below.
		String text = BattleUtils.getInternalFile("data/dream.json").readString()
				.replace("\"dream_garden\"", "\"twinspire_1\"").replace("150.0", "200.0").replace("40.0", "100.0");
		load(new SaveGame(SaveManager.instance.getJson(), new JsonReader().parse(text)));
		// getCurrentMap returns the player Npc, whose map must be the current room.
		Npc player = World.instance.getCurrentMap();
		assertEquals("twinspire_1", Room.getCurrent().name());
		assertEquals("fin", player.name());
		assertEquals(200f, player.getX());
		assertEquals(100f, player.getY());
		assertEquals(Room.getCurrent(), player.getMap());
	}

	@Test
	void dreamGardenLoadsItsOwnSave() {
		// No pendingSave is set here; deactivate prepares the state the task then loads.
		new DreamGardenItem().deactivate();
		new LoadGameTask(SaveManager.instance, false).run();
		assertEquals("dream_garden", Room.getCurrent().name());
		assertEquals(150f, World.instance.getCurrentMap().getX());
		assertTrue(ItemInventory.instance.hasItemId(30000));
	}

	@Test
	void perkWornBeforeLoadingCanBeEquippedAndUnequippedAfterwards() {
		PerkItem perk = (PerkItem) ItemDatabase.findById(40001);
		// The perk is added before the load, so the check is whether loading leaves it unequipped
		// and working.
		UnitStats.instance.addPerk(perk, true);
		load(new SaveGame(SaveManager.instance.getJson(),
				new JsonReader().parse(BattleUtils.getInternalFile("data/dream.json").readString())));
		assertFalse(perk.isEquipped());
		// selectOption(0) equips when unequipped and unequips when equipped, as the two calls
		// show.
		perk.selectOption(0); // "Equip" in the item menu
		assertTrue(UnitStats.instance.getPerks().contains(perk, true));
		perk.selectOption(0); // "Unequip"
		assertFalse(perk.isEquipped());
	}
}

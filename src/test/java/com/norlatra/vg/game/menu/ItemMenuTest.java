/*
 * Tests ItemMenu with a known inventory: one recovery item 10001 ×3 and one each of 20001, 30000,
 * 40001 and 40002. Key presses go to the menu directly, each followed by a one-second update, and
 * the test checks equipping, a refused conflicting perk, using and tossing.
 */
package com.norlatra.vg.game.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemMenuTest {
	private static final int SPACE = 62, DOWN = 47, RIGHT = 32;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		// Any dialogue left running by an earlier test is stopped so the perk conflict check sees
		// only this test's dialogue.
		DialogueManager.instance.stop();
		ItemInventory.instance.clear();
		ItemInventory.instance.addItemById(10001, 3);
		for (int id : new int[] {20001, 30000, 40001, 40002}) ItemInventory.instance.addItemById(id, 1);
		UnitStats.instance.updateColor();
		ItemMenu.instance.initialize();
	}

	private static void press(int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, TriggerType.PRESSED);
		ItemMenu.instance.onEvent(e);
		// The menu is advanced by one second after every press before the next one is sent.
		ItemMenu.instance.update(1F);
	}

	@Test
	void itemsAreUsedEquippedAndTossed() {
		// All Items: key 30000, perks 40001 and 40002, recovery 10001 x3, material 20001
		PerkItem first = (PerkItem) ItemDatabase.findById(40001), second = (PerkItem) ItemDatabase.findById(40002);
		// One DOWN from the top selects perk 40001 in the list order given above.
		press(DOWN); press(SPACE); press(SPACE); // Equip
		assertTrue(first.isEquipped());
		press(DOWN); press(SPACE); press(SPACE); // conflicts with 40001: refused, script 202 asks
		assertFalse(second.isEquipped());
		assertEquals("other.perk_conflict", DialogueRegistry.nameOf(DialogueManager.instance.getCurrent()));
		// Stopping the dialogue frees input for the next steps.
		DialogueManager.instance.stop();

		// A fixed value of 100 gives the Use step a known number to rise above.
		UnitStats.instance.setValue(100);
		press(DOWN); press(SPACE); press(SPACE); // Use
		assertTrue(UnitStats.instance.getValue() > 100);
		// Using one of the three leaves 2; tossing below leaves 1.
		assertEquals(2, ItemInventory.instance.countOf(ItemDatabase.findById(10001)));
		press(SPACE); press(RIGHT); press(SPACE); // Toss
		assertEquals(1, ItemInventory.instance.countOf(ItemDatabase.findById(10001)));
	}
}

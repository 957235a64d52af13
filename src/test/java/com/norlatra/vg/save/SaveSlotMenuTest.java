/*
 * Drives the save slot menu from end to end with keyboard events and checks the saves that
 * SaveManager holds afterwards. Each test opens the menu through a script, presses keys on the
 * menu, and then answers the dialogue prompts the menu raises. setUp loads the game, deletes every
 * existing save and loads the dream garden state, so each test starts with no slots and a known
 * wallet. tearDown deletes the saves again so none are left for the next test. The helpers must be
 * called in menu order: one press on the menu, then one answer for each prompt line it opens.
 */
package com.norlatra.vg.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.menu.items.DreamGardenItem;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SaveSlotMenuTest {
	/**
	 * Keyboard codes sent as PRESSED events: SPACE picks or confirms, and SPECIAL asks to delete
	 * the selected slot.
	 */
	private static final int SPACE = 62, SPECIAL = 37;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		DialogueManager.instance.stop();
		while (SaveManager.instance.hasSaves()) SaveManager.instance.deleteSave(0);
		new DreamGardenItem().deactivate();
		// Calling run directly loads the state at once on this thread, so the wallet and deck are
		// set before the test body runs.
		new LoadGameTask(SaveManager.instance, false).run();
	}

	@AfterEach
	void tearDown() {
		while (SaveManager.instance.hasSaves()) SaveManager.instance.deleteSave(0);
	}

	/**
	 * Builds a fresh keyboard PRESSED event for one key; the same builder serves both the menu and
	 * the dialogue manager.
	 */
	private static EmptyTouchEvent key(int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, TriggerType.PRESSED);
		return e;
	}

	private static void press(int key) {
		SaveSlotMenu.instance.onEvent(key(key));
	}

	/** Lets the menu fade and the prompt type out, then answers with action. */
	private static void answer() {
		// 400 steps of 0.05 seconds give the dialogue 20 seconds of time, enough for the menu to
		// fade and the whole prompt to type out before the key arrives.
		for (int i = 0; i < 400; i++) DialogueManager.instance.act(0.05F);
		DialogueManager.instance.onEvent(key(SPACE));
	}

	/** SAVE in the pause menu runs script 100, which opens the menu in save mode. */
	private static void openSaveMenu() {
		ScriptManager.runScript(100);
		// Advancing the menu by one second lets it finish opening before the first key is sent.
		SaveSlotMenu.instance.update(1F);
	}

	@Test
	void savedGameLoadsBackAsItWasLeft() {
		ProgramManager.instance.getCurrentDeck().setName("Mine");
		Wallet.instance.addMoney(55);
		openSaveMenu();
		press(SPACE); // the "New" slot asks to save
		answer(); // Yes runs 101 and says "Game saved."
		answer(); // closing that line closes the menu
		SaveSlotMenu.instance.update(1F);
		assertTrue(SaveSlotMenu.instance.isIdle());
		assertEquals(1, SaveManager.instance.saves.size);

		Wallet.instance.addMoney(1000);
		ProgramManager.instance.getCurrentDeck().setName("Other");
		World.instance.teleport("twinspire_1", 10, 10, false);
		// Setting pendingSave picks which slot the next LoadGameTask reads.
		SaveManager.instance.pendingSave = SaveManager.instance.saves.get(0);
		new LoadGameTask(SaveManager.instance, false).run();
		// 255 is the 200 from the dream garden state plus the 55 added before saving; the 1000
		// added after saving is lost when the slot loads.
		assertEquals(255, Wallet.instance.getMoney());
		assertEquals("Mine", ProgramManager.instance.getCurrentDeck().getName());
		assertEquals("dream_garden", Room.getCurrent().name());
		assertEquals(150f, World.instance.getCurrentMap().getX());
	}

	@Test
	void overwriteAsksFirstAndDeleteRemovesTheSlot() {
		openSaveMenu();
		press(SPACE);
		answer();
		answer();
		Wallet.instance.addMoney(10);
		openSaveMenu(); // reopens on slot 1
		press(SPACE);
		// Before the prompt is answered, the slot still holds the first save's money of 200.
		assertEquals(200, SaveManager.instance.saves.get(0).jsonData.get("content").get("data_inventory").getInt("money"));
		answer(); // Yes overwrites
		answer();
		assertEquals(1, SaveManager.instance.saves.size);
		// After Yes the same single slot holds 200 plus the 10 added, which is 210; no second slot
		// is made.
		assertEquals(210, SaveManager.instance.saves.get(0).jsonData.get("content").get("data_inventory").getInt("money"));

		openSaveMenu();
		press(SPECIAL); // special asks to delete
		answer();
		// A delete needs one answer only, and it removes the sole slot.
		assertEquals(0, SaveManager.instance.saves.size);
	}
}

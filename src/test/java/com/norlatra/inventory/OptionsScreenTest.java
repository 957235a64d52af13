/*
 * Drives OptionsScreen only through key events to check that the current deck can be edited,
 * renamed, copied, switched back and deleted. Each step depends on where the previous keys left
 * the cursor, so the order of presses is the test.
 */
package com.norlatra.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Voc;
import org.junit.jupiter.api.Test;

class OptionsScreenTest {
	/**
	 * Raw key codes sent on the keyboard device. The names are the roles these keys play in this
	 * test.
	 */
	private static final int SPACE = 62, BACK = 43, DOWN = 47, LEFT = 29, RIGHT = 32, R = 33, BACKSPACE = 67, X = 52, ENTER = 66;

	/**
	 * Sends a full press and release, then ticks the screen's timers ten times by 0.05 s. That is
	 * half a second in all, so whatever the key started has settled before the next key.
	 */
	private static void press(int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, TriggerType.PRESSED);
		InputDispatcher.dispatch(e, false);
		e.set(InputDispatcher.keyboard, key, TriggerType.RELEASED);
		InputDispatcher.dispatch(e, false);
		for (int i = 0; i < 10; i++) OptionsScreen.instance.updateTimers(0.05F);
	}

	@Test
	void packsEditRenameCopyAndDeleteTheDeckUsedInBattle() throws Exception {
		// The game loads only once per JVM, so input bindings and the profile are reset here to
		// start from their defaults.
		GdxTestSupport.loadGame();
		InputDispatcher.refresh();
		ProgramManager.instance.loadDefaults();
		OptionsScreen.instance.show();
		OptionsScreen.instance.initialize();
		// Kept to compare identity later, once copying and deleting change which deck is current.
		Deck deck = ProgramManager.instance.getCurrentDeck();
		Voc card = ProgramManager.instance.get(0);
		press(SPACE); // the inventory takes input, on the first card
		press(SPACE); // its actions
		press(SPACE); // REMOVE from slot 1
		assertFalse(deck.slotContains(card, 0));
		// Opens the same card's actions again, so that the next Space adds it back.
		press(SPACE);
		press(SPACE); // ADD: 1
		assertTrue(deck.slotContains(card, 0));
		// Leaves the inventory, so the next keys reach the tabs.
		press(BACK);

		press(R); // pack tab, on "Rename pack"
		press(SPACE);
		// Fourteen backspaces must clear the whole default name, so the single X leaves exactly
		// "x".
		for (int i = 0; i < 14; i++) press(BACKSPACE);
		press(X);
		press(ENTER);
		assertEquals("x", deck.getName());
		press(DOWN);
		press(SPACE); // Add pack: a copy becomes current
		Array<Deck> decks = ProgramManager.instance.getDecks();
		assertEquals(2, decks.size);
		assertNotSame(deck, ProgramManager.instance.getCurrentDeck());
		press(RIGHT); // cycle back to the first pack
		assertSame(deck, ProgramManager.instance.getCurrentDeck());
		press(DOWN);
		press(SPACE); // Delete pack asks
		// Moves the choice onto Yes before Space confirms it.
		press(LEFT);
		press(SPACE); // Yes
		// The deleted deck was the current one, so the copy that remains becomes current.
		assertEquals(1, decks.size);
		assertSame(decks.get(0), ProgramManager.instance.getCurrentDeck());
		assertNotSame(deck, decks.get(0));
	}
}

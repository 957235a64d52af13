/*
 * Plays the "beans" sowing board game through BoardScreen key events and reads its private
 * GameState by reflection. Two tests trace single moves seed by seed to check counts and who moves
 * next; one plays a whole game to a winner message. The last checks GameState's end rule and
 * winner alone, without a screen.
 */
package com.norlatra.vg.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.script2.Script;
import org.junit.jupiter.api.Test;

class BoardScreenTest {
	/**
	 * Raw key codes sent as keyboard events straight to the screen.
	 */
	private static final int SPACE = 62, RIGHT = 32, LEFT = 29;

	private static void press(BoardScreen screen, int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, TriggerType.PRESSED);
		screen.onEvent(e);
	}

	/**
	 * game is a private field of BoardScreen, so reflection with setAccessible reads it.
	 */
	private static GameState game(BoardScreen screen) throws Exception {
		java.lang.reflect.Field f = BoardScreen.class.getDeclaredField("game");
		f.setAccessible(true);
		return (GameState) f.get(screen);
	}

	@Test
	void beansSowsFromThePitAndPlaysToTheEnd() throws Exception {
		GdxTestSupport.loadGame();
		BoardScreen screen = (BoardScreen) Script.createByName("beans");
		screen.initialize();
		GameState game = game(screen);
		// The starting side is read, not assumed, so the checks hold for either player moving
		// first.
		int turn = game.turn;
		press(screen, SPACE);
		// six seeds from pit 0: pits 1-5, then the mover's store, which gives another turn
		assertEquals(0, game.board.pits[turn][0].count);
		assertEquals(7, game.board.pits[turn][5].count);
		assertEquals(1, game.board.stores[turn].count);
		assertEquals(turn, game.turn);
		// odd rows are drawn mirrored, so their cursor moves the other way
		press(screen, turn == 0 ? RIGHT : LEFT);
		press(screen, SPACE);
		// seven from pit 1: pits 2-5, the store, then pits 0 and 1 of the other row; the turn passes
		assertEquals(2, game.board.stores[turn].count);
		assertEquals(7, game.board.pits[1 - turn][1].count);
		assertEquals(1 - turn, game.turn);
		// Each round sows and moves the cursor; 400 rounds bound the loop so a game that never
		// ends fails the isOver check instead of hanging.
		for (int i = 0; i < 400 && !game.isOver(); i++) {
			press(screen, SPACE);
			press(screen, game.turn == 0 ? RIGHT : LEFT);
			// Cursor 5 is sent back to 0 so the loop keeps picking pits from the start of the row.
			if (game.cursor == 5) game.cursor = 0;
		}
		assertTrue(game.isOver());
		assertTrue(game.shownText != null && game.fullText.endsWith("wins!"));
	}

	@Test
	void aFullLapEndingInTheOwnStoreKeepsTheTurn() throws Exception {
		GdxTestSupport.loadGame();
		BoardScreen screen = (BoardScreen) Script.createByName("beans");
		screen.initialize();
		GameState game = game(screen);
		int turn = game.turn;
		game.cursor = 0;
		// Pit 0 is forced to 19 so one sowing goes all the way round the board.
		game.board.pits[turn][0].setCount(19, true);
		press(screen, SPACE);
		// 19 seeds: pits 1-5, the store, the other row, pits 0-5 again, then the store last
		assertEquals(2, game.board.stores[turn].count);
		assertEquals(turn, game.turn);
	}

	@Test
	void overAtNineteenOrAnEmptyRowAndTheHigherStoreWins() {
		GameState game = new GameState();
		game.reset();
		assertFalse(game.isOver());
		// A store reaching 19 ends the game and makes its side the winner.
		game.board.stores[1].setCount(19, true);
		assertTrue(game.isOver());
		assertEquals(1, game.winner());
		game.reset();
		// Emptying all six pits of row 0 also ends the game; equal stores of 3 make winner return
		// -1.
		for (int x = 0; x < 6; x++) game.board.pits[0][x].setCount(0, true);
		assertTrue(game.isOver());
		game.board.stores[0].setCount(3, true);
		game.board.stores[1].setCount(3, true);
		assertEquals(-1, game.winner());
	}
}

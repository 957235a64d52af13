/*
 * Drives the status and conversion screens through the global InputDispatcher with key presses.
 * setUp shows the World again, refreshes the dispatcher and resets PlayerStats and Wallet so each
 * test starts from zero. run() advances a screen in 0.05 s steps so timed changes happen. One test
 * spends a stat point and an ace boost; the other runs script 401 and checks that converted data
 * becomes Ebits and exp.
 */
package com.norlatra.vg.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.voc.Role;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusScreenTest {
	private static final int SPACE = 62, BACK = 43, DOWN = 47, RIGHT = 32;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.hide();
		World.instance.show();
		// The dispatcher is refreshed after the World is shown again so events reach the current
		// handlers.
		InputDispatcher.refresh();
		PlayerStats.instance.reset();
		Wallet.instance.reset();
	}

	private static void send(int key, TriggerType type) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, type);
		// The second argument is false for every event sent here.
		InputDispatcher.dispatch(e, false);
	}

	/**
	 * Press then release mimics a full keystroke, since some handlers may act on either.
	 */
	private static void press(int key) {
		send(key, TriggerType.PRESSED);
		send(key, TriggerType.RELEASED);
	}

	/**
	 * The World itself gets only its timers stepped; other screens are also updated each step.
	 */
	private static void run(BaseScreen screen, float seconds) {
		for (float t = 0; t < seconds; t += 0.05F) {
			if (screen != World.instance) screen.update(0.05F);
			screen.updateTimers(0.05F);
		}
	}

	@Test
	void statPointsAndAceBoostAreSpent() {
		PlayerStats stats = PlayerStats.instance;
		// Adding exactly the exp still missing gives one level per pass, two levels in all, which
		// yields stat points to spend.
		for (int i = 0; i < 2; i++) stats.addExp(stats.getExpToNextLevel() - stats.getExp());
		int strength = stats.getAtkValue(), points = stats.getUnspentPoints();
		StatusScreen screen = StatusScreen.instance;
		screen.show();
		screen.initialize();
		press(SPACE); // Level page
		press(SPACE); // Upgrade Strength
		assertEquals(points - 1, stats.getUnspentPoints());
		assertEquals(true, stats.getAtkValue() > strength);
		press(BACK);
		press(RIGHT); // GEIST System page
		// A second of timed updates lets the page switch finish before the next presses.
		run(screen, 1F);
		press(SPACE);
		press(SPACE); // boost the first role
		run(screen, 1F);
		press(SPACE); // Yes
		assertEquals(1, stats.getBranch(Role.GUARD).getLevel());
	}

	@Test
	void script401ConvertsDataIntoEbitsAndExp() {
		Wallet.instance.addData(50);
		int money = Wallet.instance.getMoney();
		ScriptManager.runScript(401);
		run(World.instance, 1F);
		ConvertScreen convert = (ConvertScreen) World.instance.findObject("content_message");
		// Holding DOWN for 0.02 s grows the Ebits side a little; the exp side is then held for 0.5
		// s.
		convert.onEvent(key(DOWN, TriggerType.PRESSED)); // Ebits side grows while held
		convert.act(0.02F);
		convert.onEvent(key(DOWN, TriggerType.RELEASED));
		convert.onEvent(key(RIGHT, TriggerType.PRESSED));
		convert.onEvent(key(DOWN, TriggerType.PRESSED)); // exp side takes the rest
		convert.act(0.5F);
		convert.onEvent(key(DOWN, TriggerType.RELEASED));
		// Gains are read before SPACE confirms, so the asserts compare the wallet and exp with
		// what the screen showed.
		int ebits = convert.getLeftGain(), exp = convert.getRightGain();
		convert.onEvent(key(SPACE, TriggerType.PRESSED));
		assertEquals(0, Wallet.instance.getData());
		assertEquals(money + ebits, Wallet.instance.getMoney());
		// Exp was reset to 0 in setUp, so it equals the exp gained.
		assertEquals(exp, PlayerStats.instance.getExp());
		assertEquals(true, ebits > 0 && exp > 0);
	}

	private static EmptyTouchEvent key(int key, TriggerType type) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, type);
		return e;
	}
}

/*
 * Checks the screens that the ScreenSwitch script command opens, keyed by name. switchTo runs the
 * command, takes the screen it built from a private field, sets it on the game and initializes it,
 * so the test drives that screen directly with no transition in between. Keys then go through the
 * global dispatcher, as they would during play.
 */
package com.norlatra.vg.script2.commands.screen;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.demo.credits.CreditsScreen;
import com.norlatra.vg.demo.rewards.RewardsScreen;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.Transition;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreenSwitchTest {
	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		DialogueManager.instance.stop();
	}

	/**
	 * The command only builds the screen; this helper makes that screen current and initialized at
	 * once so its update can be called directly.
	 */
	private static BaseScreen switchTo(String name) throws Exception {
		ScreenSwitch command = new ScreenSwitch();
		command.start(name, 0);
		java.lang.reflect.Field f = ScreenSwitch.class.getDeclaredField("screen");
		f.setAccessible(true);
		BaseScreen screen = (BaseScreen) f.get(command);
		BaseScreen.game.setScreen(screen);
		screen.initialize();
		return screen;
	}

	private static void press(int key, boolean down) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, down ? TriggerType.PRESSED : TriggerType.RELEASED);
		InputDispatcher.dispatch(e, false);
	}

	@Test
	void creditsRollThenPlayTheUnlockDialogue() throws Exception {
		BaseScreen credits = switchTo("demo_end");
		assertTrue(credits instanceof CreditsScreen);
		// 400 updates of 0.1 seconds roll 40 seconds of credits; with no input, no dialogue has
		// started yet.
		for (int i = 0; i < 400; i++) credits.update(0.1f);
		assertNull(DialogueManager.instance.getCurrent());
		press(62, true);
		// After a single key press, four more seconds of updates are enough for the unlock
		// dialogue to begin.
		for (int i = 0; i < 40; i++) credits.update(0.1f);
		assertTrue(DialogueManager.instance.getCurrent().name().endsWith("unlock"));
	}

	@Test
	void rewardsScreenIsLeftByTheResetCombo() throws Exception {
		assertTrue(switchTo("ks") instanceof RewardsScreen);
		InputDispatcher.refresh();
		// The four keys are pressed and never released, so all of them are held together when the
		// last one arrives; that combo leaves the rewards screen, which shows as a Transition
		// becoming the game's screen.
		for (int key : new int[] {45, 33, 66, 111}) press(key, true);
		assertTrue(BaseScreen.game.getScreen() instanceof Transition);
	}
}

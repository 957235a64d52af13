package com.norlatra.vg.ui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.keymap.ControlScheme;
import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.storage.DataManager;
import com.norlatra.vg.ui.settings.options.ResetControlsOption;
import org.junit.jupiter.api.Test;

import java.util.function.Consumer;

/**
 * Drives OPTIONS through the game's own input dispatcher, leaves it (which saves), then builds a new
 * Settings as the next start does and checks that the files were read back.
 */
class SettingsScreenTest {
	/** Presses and releases, as InputDispatcher.keyDown/keyUp and buttonDown/buttonUp hand them on. */
	static void send(Controller controller, int... ids) {
		for (int id : ids) {
			EmptyTouchEvent event = new EmptyTouchEvent();
			event.set(controller, id, TriggerType.PRESSED);
			InputDispatcher.dispatch(event, false);
			event.set(controller, id, TriggerType.RELEASED);
			InputDispatcher.dispatch(event, false);
		}
	}

	static void key(int... keys) {
		send(InputDispatcher.keyboard, keys);
	}

	/** A new start reads the files again; the running game's Settings and files are put back after the check. */
	static void restart(Consumer<Settings> check) {
		DataManager files = DataManager.instance;
		Settings settings = Settings.instance;
		try {
			new DataManager();
			new Settings();
			check.accept(Settings.instance);
		} finally {
			DataManager.instance = files;
			Settings.instance = settings;
		}
	}

	static void openOptions() throws Exception {
		GdxTestSupport.loadGame();
		MainMenuScreen.instance.goTo(SettingsScreen.instance);
	}

	@Test
	void musicVolumeSetInOptionsIsStillSetAfterARestart() throws Exception {
		openOptions();
		// General > Music Volume: down to 0, then two steps up; back twice leaves the screen.
		key(Keys.SPACE, Keys.A, Keys.A, Keys.A, Keys.A, Keys.A, Keys.A, Keys.A, Keys.A, Keys.D, Keys.D, Keys.O, Keys.O);
		restart(settings -> assertEquals(0.25f, settings.getMusicVolume()));
	}

	@Test
	void keyboardKeysReboundInOptionsMoveThePlayerAfterARestart() throws Exception {
		openOptions();
		try {
			// Input > Keyboard Controls, then left, right, up, down, action, back, special, special two, R, L, Start.
			key(Keys.S, Keys.SPACE, Keys.SPACE);
			key(Keys.H, Keys.L, Keys.K, Keys.J, Keys.SPACE, Keys.O, Keys.I, Keys.P, Keys.E, Keys.Q, Keys.ENTER);
			key(Keys.O, Keys.O);
			restart(settings -> {
				EmptyTouchEvent event = new EmptyTouchEvent();
				event.set(InputDispatcher.keyboard, Keys.L, TriggerType.PRESSED);
				assertTrue(event.isHeld());
				event.set(InputDispatcher.keyboard, Keys.D, TriggerType.PRESSED);
				assertFalse(event.isHeld());
				event.set(InputDispatcher.keyboard, Keys.H, TriggerType.PRESSED);
				assertTrue(event.isTriggered());
			});
		} finally {
			ControlScheme keyboard = Settings.instance.binderFor(InputDispatcher.keyboard);
			keyboard.resetDefaults();
			keyboard.save();
		}
	}

	@Test
	void controllerButtonsReboundAndResetInOptionsAreSavedAndReadBack() throws Exception {
		Controller pad = GdxTestSupport.pad("Test Pad", 7);
		openOptions();
		Settings.instance.binderFor(pad).resetDefaults();
		// Input > Controller Controls, chosen with the pad's action button (0).
		key(Keys.S, Keys.SPACE, Keys.S);
		// Then the stick (axis 1 pushed left is id 421, axis 0 pushed up is id 420) and eleven buttons.
		send(pad, 0, 421, 420, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20);
		key(Keys.O, Keys.O);
		restart(settings -> {
			ControlScheme scheme = settings.binderFor(pad);
			assertTrue(scheme.isLeft(10));
			assertTrue(scheme.isAction(14));
			assertTrue(scheme.isStart(20));
			assertTrue(scheme.isLeft(421));
			assertFalse(scheme.isAction(0));
		});

		// Input > Reset controls: the pad's action (now 14) asks, a second press resets.
		MainMenuScreen.instance.goTo(SettingsScreen.instance);
		key(Keys.S, Keys.SPACE, Keys.S, Keys.S);
		send(pad, 14, 14);
		key(Keys.O, Keys.O);
		restart(settings -> {
			assertTrue(settings.binderFor(pad).isAction(0));
			assertFalse(settings.binderFor(pad).isLeft(10));
		});
	}

	@Test
	void controllerControlsOpenedFromTheKeyboardBindTheNextPressingPadAndEscSkipsItsSteps() throws Exception {
		Controller pad = GdxTestSupport.pad("Test Pad", 7);
		openOptions();
		Settings.instance.binderFor(pad).resetDefaults();
		// Input > Controller Controls, chosen with the keyboard's Space, whose release comes next.
		key(Keys.S, Keys.SPACE, Keys.S, Keys.SPACE);
		// The stick, then Esc skips Left, then ten buttons.
		send(pad, 420, 421);
		key(Keys.ESCAPE);
		send(pad, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20);
		key(Keys.O, Keys.O);
		restart(settings -> {
			ControlScheme scheme = settings.binderFor(pad);
			assertTrue(scheme.isAction(14));
			assertTrue(scheme.isStart(20));
			assertFalse(scheme.isLeft(0));
			assertTrue(settings.binderFor(InputDispatcher.keyboard).isAction(Keys.SPACE));
		});
	}

	@Test
	void controllerControlsSkippedWithEscAtEveryPromptBeforeAnyPadPressesLeaveTheKeyboardBound() throws Exception {
		openOptions();
		// Input > Controller Controls, chosen with Space, then Esc at the 2 stick and 11 button prompts.
		key(Keys.S, Keys.SPACE, Keys.S, Keys.SPACE);
		for (int i = 0; i < 13; i++) key(Keys.ESCAPE);
		ControlScheme keyboard = Settings.instance.binderFor(InputDispatcher.keyboard);
		assertTrue(keyboard.isLeft(Keys.A));
		assertTrue(keyboard.isAction(Keys.SPACE));
		assertTrue(keyboard.isStart(Keys.ENTER));
		key(Keys.O, Keys.O);
	}

	@Test
	void resetControlsAsksASecondPadAgainBeforeResettingIt() throws Exception {
		GdxTestSupport.loadGame();
		Controller a = GdxTestSupport.pad("A", 1), b = GdxTestSupport.pad("B", 2);
		ControlScheme scheme = Settings.instance.binderFor(b);
		scheme.resetDefaults();
		scheme.setLeft(10);
		ResetControlsOption option = new ResetControlsOption();
		EmptyTouchEvent event = new EmptyTouchEvent();
		event.set(a, 0, TriggerType.PRESSED);
		option.onEvent(event);
		assertEquals("Reset for A?", option.getText());
		// B's action while A is asked asks B in turn, and resets nothing yet
		event.set(b, 0, TriggerType.PRESSED);
		option.onEvent(event);
		assertEquals("Reset for B?", option.getText());
		assertTrue(scheme.isLeft(10));
		scheme.resetDefaults();
	}
}

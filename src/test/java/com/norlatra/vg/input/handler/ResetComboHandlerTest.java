/*
 * Checks that L, R, Start and Select held together on the main menu return the game to
 * IntroScreen. The keys are sent through the global dispatcher, then 30 frames are rendered so the
 * screen change can finish.
 */
package com.norlatra.vg.input.handler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.screen.IntroScreen;
import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.screen2.BaseScreen;
import org.junit.jupiter.api.Test;

class ResetComboHandlerTest {
	static void keys(TriggerType type, int... keys) {
		for (int key : keys) {
			EmptyTouchEvent event = new EmptyTouchEvent();
			event.set(InputDispatcher.keyboard, key, type);
			InputDispatcher.dispatch(event, false);
		}
	}

	@Test
	void lRStartAndSelectHeldTogetherGoBackToTheIntro() throws Exception {
		GdxTestSupport.loadGame();
		// The main menu is made current first so the test always starts from the same screen.
		MainMenuScreen.instance.goTo(MainMenuScreen.instance);
		// Default keys: Q = L, E = R, Escape = Select, Enter = Start.
		keys(TriggerType.PRESSED, Keys.Q, Keys.E, Keys.ESCAPE, Keys.ENTER);
		// All four are pressed before any is released, so they are down at the same time.
		keys(TriggerType.RELEASED, Keys.Q, Keys.E, Keys.ESCAPE, Keys.ENTER);
		// 30 frames of 0.04 s give 1.2 s of game time for the screen change.
		for (int frame = 0; frame < 30; frame++) {
			// Each frame opens the shared batch, applies the current screen's shake, closes it,
			// then renders the active screen.
			BaseScreen.beginBatch();
			BaseScreen.current.applyShake();
			BaseScreen.endBatch();
			BaseScreen.game.getScreen().render(0.04f);
		}
		assertTrue(BaseScreen.getCurrent() instanceof IntroScreen);
	}
}

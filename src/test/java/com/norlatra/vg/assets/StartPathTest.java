/*
 * Drives the title screen headlessly: one test loads the game and checks the Settings, World and
 * MainMenuScreen singletons exist; the other empties the saves, sends a touch on the LOAD GAME row
 * and checks that no timer task was scheduled. The menu state is saved and restored so later tests
 * see the menu as it was.
 */
package com.norlatra.vg.assets;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.save.SaveManager;
import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.Test;

class StartPathTest {
	@Test
	void titleLoadsEverythingAndBuildsTheMainMenu() throws Exception {
		GdxTestSupport.loadGame();
		assertNotNull(Settings.instance);
		assertNotNull(World.instance);
		assertNotNull(MainMenuScreen.instance);
	}

	@Test
	void clickingTheGreyedOutLoadGameWithNoSavesStartsNoNewGame() throws Exception {
		GdxTestSupport.loadGame();
		while (SaveManager.instance.hasSaves()) SaveManager.instance.deleteSave(0);
		MainMenuScreen menu = MainMenuScreen.instance;
		int state = menu.getState();
		try {
			// NEW GAME, LOAD GAME (greyed out without saves) and DREAM GARDEN at y 90, 55 and 20
			menu.setState(4);
			// Clearing first means any task found on the timer afterwards can only come from this
			// click.
			Timer.instance().clear();
			TouchInputEvent click = new TouchInputEvent();
			// x 208, y 234 - 55 = 179, the LOAD GAME row given in the comment above.
			click.initialize(TriggerType.PRESSED, 0, 208, 234 - 55);
			menu.handle(click);
			// NEW GAME schedules the new game to load two seconds later
			assertTrue(Timer.instance().isEmpty(), "the click started a new game");
		} finally {
			menu.setState(state);
		}
	}
}

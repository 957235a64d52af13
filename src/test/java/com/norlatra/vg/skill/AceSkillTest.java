/*
 * Raises the GUARD ace skill through the status screen UI and checks what that does: the level
 * rises by one, one point is spent, one card is added to the deck, and the new level survives a
 * JSON round trip of PlayerStats. Keys go through the global dispatcher with no controller, and
 * each press is followed by two seconds of rendering so the screen's animations finish before the
 * next key.
 */
package com.norlatra.vg.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.convert.StatusScreen;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.voc.Role;
import org.junit.jupiter.api.Test;

class AceSkillTest {

	/**
	 * Each key is sent as a press followed by a release, then 120 frames of 1/60 second give the
	 * screen two seconds to settle.
	 */
	private static void press(StatusScreen screen, int key) {
		for (TriggerType type : new TriggerType[] {TriggerType.PRESSED, TriggerType.RELEASED}) {
			EmptyTouchEvent e = new EmptyTouchEvent();
			e.set(null, key, type);
			InputDispatcher.dispatch(e, false);
		}
		for (int i = 0; i < 120; i++) screen.render(1 / 60f);
	}

	@Test
	void aceSkillIsRaisedFromTheStatusScreenUnlocksItsCardAndIsSaved() throws Exception {
		GdxTestSupport.loadGame();
		PlayerStats stats = PlayerStats.instance;
		AceSkill guard = stats.getBranch(Role.GUARD);
		int level = guard.getLevel();
		int tokens = stats.getSpentPoints();
		// The boost costs one point, so the loaded profile must have at least one to spend.
		assertTrue(tokens > 0);
		ProgramManager.instance.loadDefaults();
		// The deck size before the boost is where the new card is expected to land.
		int cards = ProgramManager.instance.size();

		StatusScreen screen = new StatusScreen();
		screen.show();
		screen.initialize();
		press(screen, Input.Keys.D); // to the skill page
		press(screen, Input.Keys.SPACE); // enter it; GUARD is the first row
		press(screen, Input.Keys.SPACE); // boost dialog
		press(screen, Input.Keys.SPACE); // Yes

		assertEquals(level + 1, guard.getLevel());
		assertEquals(tokens - 1, stats.getSpentPoints());
		assertEquals(cards + 1, ProgramManager.instance.size());
		// The new card is appended at index cards, the old size, and its count() is 10100.
		assertEquals(10100, ProgramManager.instance.get(cards).count());

		String saved = new Json().toJson(stats);
		// Resetting the level to 0 means only the read below can restore the raised level.
		guard.setLevel(0);
		stats.read(new Json(), new JsonReader().parse(saved));
		assertEquals(level + 1, stats.getBranch(Role.GUARD).getLevel());
	}
}

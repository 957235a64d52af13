/*
 * Checks that an AchievementManager follows EventBus events. Forty voc uses drop Swift Judgement
 * from the unlocked list and add Tactician. Three role switches do not unlock Diehard, and dispose
 * leaves the list empty.
 */
package com.norlatra.vg.achievement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import org.junit.jupiter.api.Test;

class AchievementManagerTest {
	private static boolean has(Array<Achievement> list, String title) {
		for (Achievement a : list) if (a.getTitle().equals(title)) return true;
		return false;
	}

	@Test
	void vocUsesLockSwiftJudgementAndUnlockTactician() {
		// Only the headless application is needed here; the full game is not loaded.
		GdxTestSupport.start();
		AchievementManager manager = new AchievementManager();
		assertTrue(has(manager.getUnlockedAchievements(), "Swift Judgement"));
		// Forty uses cross both achievement thresholds within one loop.
		for (int i = 0; i < 40; i++) EventBus.trigger(EventType.BATTLE_PLAYER_VOC_USED, null);
		Array<Achievement> unlocked = manager.getUnlockedAchievements();
		assertFalse(has(unlocked, "Swift Judgement"));
		assertTrue(has(unlocked, "Tactician"));
		for (int i = 0; i < 3; i++) EventBus.trigger(EventType.BATTLE_PLAYER_ROLE_SWITCHED, i);
		assertFalse(has(manager.getUnlockedAchievements(), "Diehard"));
		manager.dispose();
		assertEquals(0, manager.getUnlockedAchievements().size);
	}
}

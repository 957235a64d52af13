/*
 * Checks that activating ExitItem from the world opens the quit confirmation dialogue. Dialogue is
 * stopped before and after, so nothing left over from other tests gets in the way.
 */
package com.norlatra.vg.ad.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.Test;

class ExitItemTest {
	@Test
	void exitAsksBeforeReturningToTheTitle() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		DialogueManager.instance.stop();
		new ExitItem().activate();
		assertEquals("other.quit_game", DialogueRegistry.nameOf(DialogueManager.instance.getCurrent()));
		DialogueManager.instance.stop();
	}
}

/*
 * Runs a set of battle script command IDs against battle 1 and checks what each one leaves behind.
 * For every command, run disposes the shared Battle, reloads battle 1, puts it in state 2, sends
 * the message, and renders half a second of frames. Because every command starts from a fresh
 * battle 1, one command's effects cannot reach the next.
 */
package com.norlatra.vg.skills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Voc;
import org.junit.jupiter.api.Test;

class BattleScriptCommandsTest {

	/**
	 * Thirty frames at 1/60 second give half a second for the command to act; the batch is ended
	 * if a frame left it drawing, so the next frame can begin.
	 */
	private static Battle run(int id, Object... args) {
		Battle b = Battle.instance;
		b.dispose();
		b.loadBattle(1);
		b.initialize();
		b.setState(2);
		b.sendMessage(id, args);
		for (int i = 0; i < 30; i++) {
			b.render(1 / 60f);
			b.drawObjects(1 / 60f, 1f);
			if (BaseScreen.batch.isDrawing()) BaseScreen.batch.end();
		}
		return b;
	}

	@Test
	void scriptCommands30000To30010RunInABattle() throws Exception {
		GdxTestSupport.loadGame();
		for (int id : new int[] {30000, 30002, 30003, 30004, 30005, 30008}) {
			// Commands 30000 and 30008 get the integer 1 as their argument, and the others get the
			// entity with id 0.
			Battle b = run(id, id == 30000 || id == 30008 ? (Object) 1 : Battle.instance.getObjectById(0));
			assertTrue(b.getObjects().size > 0, "script " + id);
		}
		// Command 30006 brings the battle back to state 0.
		assertEquals(0, run(30006).getState(), "reset board");
		Battle b = run(30009, 100);
		assertFalse(b.getObjectById(100).canAct(), "tile list locks unit 100");
		b = run(30010, "Grunt", 164, 0);
		assertTrue(b.getObjectById(100).isCasting(), "add entity casts");
		b = run(30007, 10216, 10010);
		// The first entry in unit 0's first role slot holds the first ID passed to the command.
		Voc first = (Voc) b.getUnitInfo(0).getRoleAt(0).get(0);
		assertEquals(10216, first.count(), "spawn text replaces the deck");
	}
}

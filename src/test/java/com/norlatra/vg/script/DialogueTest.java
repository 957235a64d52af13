/*
 * Checks that dialogues react to keys: a keypress reveals text that is still typing, moves between
 * options, and runs the script or chained dialogue attached to the chosen option. The tests send
 * input straight to DialogueManager, except the last one, which goes through the global
 * InputDispatcher with the world active to check that the open dialogue takes the key before the
 * player does. setUp stops any running dialogue and clears the missions, so results from one test
 * cannot carry into the next.
 */
package com.norlatra.vg.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.cmd.story.UnlockTrophy;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.world.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DialogueTest {
	/**
	 * Keyboard codes used as PRESSED events: SPACE confirms the selected option and DOWN moves the
	 * selection to the next one.
	 */
	private static final int SPACE = 62, DOWN = 47;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		DialogueManager.instance.stop();
		MissionManager.instance.clear();
	}

	private static void press(int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, key, TriggerType.PRESSED);
		DialogueManager.instance.onEvent(e);
	}

	/** Slides the box in and types the whole line. */
	private static void typeOut() {
		// 400 steps of 0.05 seconds give 20 seconds, enough to slide the box in and type any line
		// in these dialogues.
		for (int i = 0; i < 400; i++) DialogueManager.instance.act(0.05F);
	}

	@Test
	void chosenOptionRunsItsScript() {
		Mission delivery = Missions.findMission("1a0s1");
		// The mission placed in this static field is the one the test expects the accept
		// dialogue's script to add, so it is set before the dialogue plays.
		UnlockTrophy.trophy = delivery;
		DialogueManager.instance.play("other.mission_accept");
		typeOut();
		press(SPACE); // "Yes" runs 301
		assertTrue(MissionManager.instance.hasMission(delivery));
	}

	@Test
	void keysPickOptionsAndOptionsChainDialogues() {
		Mission delivery = Missions.findMission("1a0s1");
		UnlockTrophy.trophy = delivery;
		DialogueManager.instance.play("other.mission_accept");
		press(SPACE); // while the text types, the key only reveals it
		// Because the first key only finished the text, the option choice begins with the next
		// key.
		assertTrue(DialogueManager.instance.getCurrent().getLine(0).isTextFullyShown());
		press(DOWN); // "No"
		press(SPACE);
		// Choosing the second option leaves the mission list empty.
		assertFalse(MissionManager.instance.hasMission(delivery));

		DialogueManager.instance.play("npcs.guide.intro");
		typeOut();
		press(SPACE); // "Yes" goes on to the next dialogue
		assertEquals("world_introduction", DialogueManager.instance.getCurrent().name());
	}

	@Test
	void inTheWorldTheDialogueTakesTheActionKeyBeforeThePlayer() {
		NodeLoader.resetNodes();
		NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", 1); // places fin, starts his controls
		DialogueManager.instance.play("npcs.guide.intro");
		// One UI stage frame gives the dialogue its place in the world before the text is typed
		// out.
		World.instance.getUiStage().act(0.016F);
		typeOut();
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(InputDispatcher.keyboard, SPACE, TriggerType.PRESSED);
		// The event goes through the global dispatcher with the player's controls running, so
		// reaching the next dialogue shows that the dialogue handled the key first.
		InputDispatcher.dispatch(e, false);
		assertEquals("world_introduction", DialogueManager.instance.getCurrent().name());
	}
}

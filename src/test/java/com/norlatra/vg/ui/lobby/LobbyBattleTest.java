/*
 * Runs the local multiplayer lobby with several keyboard controllers: joining, choosing a team,
 * readying, stage select, the battle that follows, and the return to the lobby. Each press is
 * dispatched globally with its own controller, so the lobby treats each controller as a separate
 * player. For the join steps, START takes a slot and two SPACE presses move it through team and
 * then ready; BACK undoes them in reverse order. Private fields are read by reflection to check
 * slot ownership, the battle's actors and the transition's target.
 */
package com.norlatra.vg.ui.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.KeyboardController;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.message.DialogBox;
import com.norlatra.vg.n.d.battle.StageSelectScreen;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionScreen;
import com.norlatra.vg.skills.ControllerInputSkill;
import com.norlatra.vg.stage.Battle;
import org.junit.jupiter.api.Test;

class LobbyBattleTest {
	/**
	 * Keyboard codes sent as PRESSED events: START joins or begins, SPACE moves a slot forward,
	 * and BACK moves it back.
	 */
	private static final int START = 66, SPACE = 62, BACK = 43;

	private static void press(Controller c, int key) {
		EmptyTouchEvent e = new EmptyTouchEvent();
		e.set(c, key, TriggerType.PRESSED);
		InputDispatcher.dispatch(e, false);
	}

	/**
	 * Reads a private field declared on the given class, so fields declared on a superclass can
	 * also be read.
	 */
	private static Object field(Object o, Class<?> type, String name) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	void twoJoinedPlayersFightTheEncounterAndReturnToTheLobby() throws Exception {
		GdxTestSupport.loadGame();
		Battle.instance.dispose();
		SelectionScreen lobby = SelectionScreen.instance;
		InputDispatcher.refresh();
		lobby.initialize();
		// The global keyboard and a new KeyboardController count as two separate players.
		Controller one = InputDispatcher.keyboard, two = new KeyboardController();
		for (Controller c : new Controller[] {one, two}) {
			press(c, START);
			press(c, SPACE);
			press(c, SPACE);
			// a lone ready player cannot start; the second one makes two
			assertEquals(c == two, lobby.canStart);
		}
		// The second player's slot is on the friendly team.
		assertEquals(Faction.FRIENDLY, lobby.getTeam(1));

		press(one, START);
		StageSelectScreen.instance.initialize();
		press(one, BACK);
		// back from stage select keeps both players joined, one step back from ready
		lobby.initialize();
		assertFalse(lobby.canStart);
		for (Controller c : new Controller[] {one, two}) press(c, SPACE);
		assertTrue(lobby.canStart);
		press(one, START);
		StageSelectScreen.instance.initialize();
		// SPACE on stage select starts the battle with both joined players.
		press(one, SPACE);
		Battle battle = Battle.instance;
		battle.initialize();
		// Each joined player gets one active unit, and enemies are spawned beside them.
		assertEquals(2, battle.getActiveUnits().size);
		assertTrue(battle.getObjects().size > 2);
		assertEquals(PlayerSlot.CHARACTERS[0].getHealth(), battle.getUnit(0).getMax());
		Array<?> actors = (Array<?>) field(battle, Battle.class, "actors");
		// The actors follow join order, each bound to the controller that joined.
		assertSame(one, ((ControllerInputSkill) actors.get(0)).getController());
		assertSame(two, ((ControllerInputSkill) actors.get(1)).getController());

		assertEquals(PlayerSlot.CHARACTERS[0].getName(), battle.getUnit(0).getData().name());
		// the battle's achievements counted the spawned enemies
		int exp = 100;
		for (BattleEntity b : battle.getObjects()) if (b.getElement() == Faction.ENEMY && b.getData() != null) exp += b.getData().getExp();
		assertEquals(exp, battle.getHud().getUnlockedAchievements().first().getPoints());

		battle.onExit();
		// Leaving the battle makes a TransitionScreen whose target is the lobby.
		assertSame(lobby, field(BaseScreen.game.getScreen(), TransitionScreen.class, "to"));
	}

	@Test
	void backInTheLobbyOpensAQuitPromptThatAnswersNo() throws Exception {
		GdxTestSupport.loadGame();
		SelectionScreen lobby = SelectionScreen.instance;
		InputDispatcher.refresh();
		lobby.initialize();
		Controller pad = new KeyboardController();
		press(pad, BACK); // a pad in no slot asks to quit
		DialogBox quit = (DialogBox) lobby.findObject("content_message");
		// at 16 frames a second the box slides in within two frames
		for (int i = 0; i < 4; i++) lobby.updateTimers(0.0625f);
		assertTrue(quit.isOpen());
		press(pad, SPACE); // "No" is selected
		for (int i = 0; i < 4; i++) lobby.updateTimers(0.0625f);
		// With "No" selected, the prompt closes and the lobby stays open.
		assertTrue(quit.isFinished());
	}

	@Test
	void aPlayerLeftAloneWhoPressesStartAgainKeepsOneSlot() throws Exception {
		GdxTestSupport.loadGame();
		SelectionScreen lobby = SelectionScreen.instance;
		InputDispatcher.refresh();
		lobby.initialize();
		Controller one = new KeyboardController(), two = new KeyboardController();
		for (Controller c : new Controller[] {one, two}) {
			press(c, START);
			press(c, SPACE);
			press(c, SPACE);
		}
		// ready, then team, then the slot itself
		for (int i = 0; i < 3; i++) press(one, BACK);
		// Pressing START again while already holding a slot must not take a second one.
		press(two, START);
		int held = 0;
		for (PlayerSlot slot : (PlayerSlot[]) field(lobby, SelectionScreen.class, "slots")) if (slot.controller == two) held++;
		// The slot array is scanned for the second controller, and it must appear exactly once.
		assertEquals(1, held);
		// Three BACK presses for the second controller, the same count the first controller used.
		for (int i = 0; i < 3; i++) press(two, BACK);
	}
}

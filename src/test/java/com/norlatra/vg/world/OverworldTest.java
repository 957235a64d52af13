/*
 * Tests that move the shared World singleton forward by sending key events through InputDispatcher
 * and rendering fixed 1/60 s frames, then read the player's position, the current room, the active
 * dialogue or story node state. Every test begins from setUp, which loads the game, resets and
 * reshows the world, and clears the story nodes except one intro node set to 1. Because World,
 * Room, DialogBox's map list and DialogueManager are all static or singletons, each test has to
 * undo what it adds. The hold and run helpers turn a duration into a count of frames, so distances
 * are checked within a tolerance.
 */
package com.norlatra.vg.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.ad.puzzle.PuzzleScreen;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.overworld.npc.NpcRegistry;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.screen2.ScreenObjects;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.world.map.Room;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OverworldTest {
	/**
	 * The singleton World, reset in setUp before each test.
	 */
	private World world;
	/**
	 * The Npc that world.getCurrentMap() returns after the reset; the key-driven tests read its
	 * position from here.
	 */
	private Npc player;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		world = World.instance;
		// The world is hidden before the reset and shown again after it, so each test begins from
		// a newly shown world.
		world.hide();
		world.reset();
		world.show();
		NodeLoader.resetNodes();
		// The pause menu test sets this node again after its own reset, since a reset world is
		// expected to have it.
		NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", 1);
		player = world.getCurrentMap();
	}

	@AfterEach
	void tearDown() {
		// DialogueManager is shared by all tests, so a dialogue that one test starts is stopped
		// here and does not carry into the next.
		DialogueManager.instance.stop();
	}

	private static void key(int keycode, boolean pressed) {
		EmptyTouchEvent event = new EmptyTouchEvent();
		// No controller is passed; only the keycode and the trigger are set on the event.
		event.set(null, keycode, pressed ? TriggerType.PRESSED : TriggerType.RELEASED);
		InputDispatcher.dispatch(event, false);
	}

	private void hold(int keycode, float seconds) {
		key(keycode, true);
		run(seconds);
		key(keycode, false);
		// The short run after the release lets the world act on it before the next position is
		// read.
		run(0.1f);
	}

	private void run(float seconds) {
		// Time is added up in float steps of 1/60, so 0.25 s gives about 15 frames, perhaps one
		// more or one less; this is why the distance checks allow a tolerance.
		for (float t = 0; t < seconds; t += 1 / 60f) {
			world.render(1 / 60f);
		}
	}

	@Test
	void keysWalkThePlayerUntilAWallStopsIt() {
		float x = player.getX();
		hold(Keys.D, 0.25f);
		// Twelve units in about 15 frames means roughly 0.8 per frame, with 2 units of slack.
		assertEquals(x + 12, player.getX(), 2);
		hold(Keys.S, 3);
		float y = player.getY();
		assertEquals(15.5f, y, 1);
		hold(Keys.S, 1);
		// A further second of holding S leaves y exactly as it was, so the wall has stopped the
		// player.
		assertEquals(y, player.getY());
	}

	@Test
	void aScriptOverlayWithADurationHoldsTheInputThenGivesItBack() {
		float x = player.getX();
		world.sendMessage(31, "mi_mart", 1.0);
		hold(Keys.D, 0.25f);
		assertEquals(x, player.getX());
		// This 1.5 s outlasts the 1.0 passed to the call, after which walking works again.
		run(1.5f);
		hold(Keys.D, 0.25f);
		assertEquals(x + 12, player.getX(), 2);
	}

	@Test
	void aScriptOverlayAlsoEndsAtFortyFramesASecond() {
		float x = player.getX();
		world.sendMessage(31, "mi_mart", 1.0);
		// each frame adds 0.125 to the fade-in, which lands on exactly 1
		for (int i = 0; i < 80; i++) world.render(0.025f);
		// 80 frames of 0.025 s add up to 2 s of world time.
		hold(Keys.D, 0.25f);
		assertEquals(x + 12, player.getX(), 2);
	}

	@Test
	void anOverlayCallWithoutAFollowUpFiresNoneOfAnEarlierCall() {
		String node = "everod_arc.finale.wake_up";
		world.sendMessage(31, "mi_mart", 0.5, 0, node, 1);
		run(1.5f);
		assertTrue(NodeLoader.findNode(node).isActive());
		// Setting the node to -1 makes the final check depend on the second call alone.
		NodeLoader.setNodeState(node, -1);
		world.sendMessage(31, "mi_mart", 0.5);
		run(1.5f);
		assertFalse(NodeLoader.findNode(node).isActive());
	}

	@Test
	void aCameraSlideWithTooFewArgumentsIsSkipped() {
		world.sendMessage(10012, 5);
		run(0.1f);
		assertNull(ScreenObjects.findGlobal("10012"));
	}

	@Test
	void walkingOutOfTheRoomEntersTheNeighbour() {
		// x 290 puts the player near the right edge, so one second of D carries it across; x below
		// 20 means it enters the new room at its left side.
		world.teleport("everod_full", 290, 88, false);
		hold(Keys.D, 1);
		assertEquals("twinspire_1", Room.getCurrent().name());
		assertTrue(player.getX() < 20);
	}

	@Test
	void walkingIntoTheNeighbourKeepsTheNpcsOfTheRoomLeftBehind() {
		world.teleport("everod_full", 290, 88, false);
		Npc guide = Room.getCurrent().findEntity("guide");
		hold(Keys.D, 1);
		assertEquals("twinspire_1", Room.getCurrent().name());
		// assertSame checks identity: the left room still holds the same guide object, not a
		// rebuilt one.
		assertSame(guide, DialogBox.findMap("everod_full").findEntity("guide"));
	}

	@Test
	void aPointJustBelowTheRoomIsJudgedAsFromInsideTheShorterRoomBelow() {
		// room a (12 rows) exits down to room b (8 rows), whose top row is a wall then a diagonal tile
		JsonValue maps = new JsonReader().parse("{a:{tileset:general,exits:[[null,null,null],[null,null,null],[null,b,null]],"
			+ "tiles:[[" + rows(12) + "]]},b:{tileset:general,tiles:[[[1,5,0]," + rows(7) + "]]}}");
		// rows(12) and rows(7) give a 12 rows and b 8; a's exit grid names b in its bottom middle
		// cell.
		Room a = new Room(maps.get("a")), b = new Room(maps.get("b"));
		DialogBox.getMaps().add(a);
		DialogBox.getMaps().add(b);
		try {
			// canMoveTo reads the current room, so b is entered first to get the answers from
			// inside b.
			b.enter(player);
			boolean wall = Room.canMoveTo(player, 8, 125), diagonal = Room.canMoveTo(player, 24, 125);
			assertFalse(wall);
			a.enter(player);
			// y of -3 lies just below a, and the answers must equal those at y 125 in b's top row.
			assertEquals(wall, Room.canMoveTo(player, 8, -3));
			assertEquals(diagonal, Room.canMoveTo(player, 24, -3));
		} finally {
			// The maps are removed by identity in finally, so the global map list stays as it was
			// even if a check fails.
			DialogBox.getMaps().removeValue(a, true);
			DialogBox.getMaps().removeValue(b, true);
		}
	}

	/**
	 * rows(3) gives "[0,0,0],[0,0,0],[0,0,0]"; a count of zero or less still gives one row.
	 */
	private static String rows(int count) {
		StringBuilder rows = new StringBuilder("[0,0,0]");
		for (int i = 1; i < count; i++) rows.append(",[0,0,0]");
		return rows.toString();
	}

	@Test
	void aWarpPadMovesThePlayerToItsRoom() {
		world.teleport("everod_full", 46, 146, false);
		run(0.1f);
		// the transition shows the world again, which applies the queued teleport
		world.initialize();
		assertEquals("dream_garden", Room.getCurrent().name());
		assertEquals(158f, player.getX());
		assertEquals(40f, player.getY());
	}

	@Test
	void actionKeyInFrontOfAnNpcPlaysItsDialogue() {
		world.teleport("dream_garden", 64, 124, false);
		hold(Keys.W, 0.2f);
		key(Keys.SPACE, true);
		assertEquals("npcs.terminal.board", DialogueRegistry.nameOf(DialogueManager.instance.getCurrent()));
	}

	@Test
	void anNpcTalkedToFromItsLowerRightTurnsRight() {
		hold(Keys.A, 0.1f);
		Npc guide = NpcRegistry.createNpc("guide");
		Room.getCurrent().addEntity(guide);
		// the player stands 12 right of and 7 below the guide (about 330 degrees), facing it
		guide.setX(player.getX() - 12);
		guide.setY(player.getY() + 7);
		key(Keys.SPACE, true);
		assertEquals(Anchor.RIGHT, guide.getAnchor());
		Room.getCurrent().removeEntity(guide);
	}

	@Test
	void pauseMenuHasEightEntriesOnlyWithItem30000() throws Exception {
		// Reflection reads the private pause state and its pieces array, whose length is the
		// number of entries.
		Field state = World.class.getDeclaredField("worldState");
		state.setAccessible(true);
		Field pieces = PuzzleScreen.class.getDeclaredField("pieces");
		pieces.setAccessible(true);
		ItemInventory.instance.clear();
		world.openPauseMenu();
		assertTrue(((PuzzleScreen) state.get(world)).isActive());
		assertEquals(4, ((Object[]) pieces.get(state.get(world))).length);
		// The reset clears the open pause menu, so the nodes are set up again as in setUp.
		world.reset();
		ItemInventory.instance.addItemById(30000, 1);
		NodeLoader.resetNodes();
		NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", 1);
		world.openPauseMenu();
		assertEquals(8, ((Object[]) pieces.get(state.get(world))).length);
	}
}

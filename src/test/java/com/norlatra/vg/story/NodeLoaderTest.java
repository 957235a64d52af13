/*
 * Drives the story node tree through NodeLoader: setting a node's state, checking the effects that
 * follow, evaluating node conditions, and writing the tree to JSON and reading it back. setUp
 * shows the world and resets every node, so each test starts from a clean tree. Setting the intro
 * node to 1 and then to 2 completes it, and the finale node then becomes active.
 */
package com.norlatra.vg.story;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import java.io.StringWriter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NodeLoaderTest {
	private static final String INTRO = "everod_arc.intro.clockwork_standoff";
	private static final String FINALE = "everod_arc.finale.wake_up";

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		// Resetting here means a node completed in one test cannot hold in the next.
		NodeLoader.resetNodes();
	}

	@Test
	void openingNodePlacesThePlayer() {
		NodeLoader.setNodeState(INTRO, 1);
		// Setting the intro node to 1 moves the player into the room and map named here.
		assertEquals("everod_full", Room.getCurrent().name());
		assertEquals("fin", World.instance.getCurrentMap().name());
	}

	@Test
	void completingANodeRunsItsSlotAndTheTreeIsSavedAndLoaded() {
		NodeLoader.setNodeState(INTRO, 1);
		NodeLoader.setNodeState(INTRO, 2);
		assertTrue(NodeLoader.findNode(FINALE).isActive());
		// Conditions combine node tests with & and |: the first expression has both parts true,
		// and in the second both parts are false.
		assertTrue(BattleUtils.evaluate("NODE_COMPLETE:" + INTRO + " & NODE_ACTIVE:" + FINALE));
		assertFalse(BattleUtils.evaluate("NODE_INCOMPLETE:" + INTRO + " | NODE_COMPLETE:" + FINALE));

		StringWriter out = new StringWriter();
		Json json = new Json(JsonWriter.OutputType.json);
		json.setWriter(out);
		// writeNodes writes fields only, so it is wrapped in an object start and end to make a
		// document that can be parsed.
		json.writeObjectStart();
		NodeLoader.writeNodes(json);
		json.writeObjectEnd();
		NodeLoader.resetNodes();
		// After the reset, the intro node reads as incomplete again, so the later checks can only
		// pass through readNodes.
		assertFalse(NodeLoader.isNodeComplete(INTRO));
		NodeLoader.readNodes(json, new JsonReader().parse(out.toString()));
		assertTrue(NodeLoader.isNodeComplete(INTRO));
		assertTrue(NodeLoader.findNode(FINALE).isActive());
	}

	@Test
	void chapterTitleFallsBackToDreamGardenAfterTheTreeIsReset() {
		NodeLoader.setNodeState(INTRO, 1);
		assertNotEquals("Dream Garden", NodeLoader.getCurrentText());
		NodeLoader.readNodes(new Json(), new JsonReader().parse("{}")); // the Dream Garden save has no nodes
		assertEquals("Dream Garden", NodeLoader.getCurrentText());
	}
}

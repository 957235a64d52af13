/*
 * Exercises NoiseAction spots in the dream garden room. Decrypting a spot either starts a
 * transition to the battle or grants the spot's item, and the spot is still not done afterwards.
 * Before each test the world and story nodes are reset, one node state is set, and the player is
 * teleported onto the spot. tearDown stops any dialogue still open, so the next test starts
 * without one.
 */
package com.norlatra.vg.ad.c.a.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.JsonReader;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionScreen;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoiseActionTest {
	private Room room;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.reset();
		World.instance.show();
		NodeLoader.resetNodes();
		NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", 1);
		// x is inside the dream garden spot at tile (13, 4)
		World.instance.teleport("dream_garden", 198, 60, false);
		room = Room.getCurrent();
	}

	@AfterEach
	void tearDown() {
		DialogueManager.instance.stop();
	}

	/** The countdown ends and the player walks in: the decrypt prompt shows. */
	private void walkIn(NoiseAction noise) {
		Npc player = World.instance.getCurrentMap();
		// After the countdown ends, the room is touched once at y 20, off the spot, and again at y
		// 60, on it, so it sees the player walk in.
		noise.expire();
		player.setY(20);
		room.interact(player, false);
		player.setY(60);
		room.interact(player, false);
		assertEquals("other.noise_decrypt", DialogueRegistry.nameOf(DialogueManager.instance.getCurrent()));
	}

	@Test
	void decryptingTheSpotStartsItsBattle() throws Exception {
		// The room's first updatable is the spot it loaded for this tile.
		NoiseAction noise = (NoiseAction) room.getUpdatables().get(0);
		walkIn(noise);
		ScriptManager.runScript(10201);
		// The target is read from the transition's private field by reflection. Until the
		// transition switches, the current screen is the transition and not the battle.
		Field to = TransitionScreen.class.getDeclaredField("to");
		to.setAccessible(true);
		assertSame(Battle.instance, to.get(BaseScreen.getCurrent()));
		assertFalse(noise.isDone());
	}

	@Test
	void anItemSpotGrantsItsItemAndLeavingClearsTheSpot() {
		ItemInventory.instance.clear();
		// A spot built from JSON on the same tile, with one item at chance 1.0.
		NoiseAction noise = new NoiseAction(room, new JsonReader().parse(
				"{tile_x:[13],tile_y:[4],layer:[0],items:[20001],item_chances:[1.0]}"));
		walkIn(noise);
		ScriptManager.runScript(10201);
		assertTrue(ItemInventory.instance.hasItemId(20001));
		assertFalse(noise.isDone());

		// Second visit with the inventory emptied: after script 10202 runs, script 10201 no longer
		// grants the item.
		ItemInventory.instance.clear();
		DialogueManager.instance.stop();
		walkIn(noise);
		ScriptManager.runScript(10202);
		assertFalse(noise.isDone());
		ScriptManager.runScript(10201);
		assertFalse(ItemInventory.instance.hasItemId(20001));
	}
}

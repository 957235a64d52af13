/*
 * Checks that pressing P, once item 30000 is held, starts a transition whose private "to" field is
 * a WorldMapScreen. The world and story nodes are set up as in OverworldTest, and one frame is
 * rendered before the key press.
 */
package com.norlatra.vg.worldmap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionScreen;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.world.World;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class WorldMapTest {
	@Test
	void selectKeyOpensTheWorldMapWithItem30000() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.reset();
		World.instance.show();
		NodeLoader.resetNodes();
		NodeLoader.setNodeState("everod_arc.intro.clockwork_standoff", 1);
		ItemInventory.instance.addItemById(30000, 1);
		// One frame is rendered so that the world has run once before the key reaches it.
		World.instance.render(1 / 60f);
		EmptyTouchEvent event = new EmptyTouchEvent();
		event.set(null, Keys.P, TriggerType.PRESSED);
		InputDispatcher.dispatch(event, false);
		// the fade that ends on the map screen
		Field to = TransitionScreen.class.getDeclaredField("to");
		to.setAccessible(true);
		// Field.get throws IllegalArgumentException if the current screen is not a
		// TransitionScreen, so the test also fails in that case.
		assertTrue(to.get(BaseScreen.getCurrent()) instanceof WorldMapScreen);
	}
}

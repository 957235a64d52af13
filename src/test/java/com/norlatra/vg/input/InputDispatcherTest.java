/*
 * Tests InputDispatcher's pad stick and mouse handling. dispatcher() makes an instance without
 * running its constructor and fills in only the two stick fields the constructor sets, so
 * axisMoved and touchDown can be called directly. handler() wraps two lambdas as an always-enabled
 * InputHandler that records what it receives. Each test activates the handler and removes it in
 * finally; the mouse test also restores MainGame's scale and offsets.
 */
package com.norlatra.vg.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.settings.Settings;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.Consumer;

class InputDispatcherTest {
	/** The game's dispatcher is only held by the backend, which the headless test has not got. */
	private static InputDispatcher dispatcher() throws Exception {
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		// Unsafe.allocateInstance creates the object without calling any constructor, so every
		// field starts as null, zero or false.
		InputDispatcher dispatcher = (InputDispatcher) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(InputDispatcher.class);
		// the stick state that the constructor would make
		for (String name : new String[] {"axisKeys", "axisValues"}) {
			Field field = InputDispatcher.class.getDeclaredField(name);
			field.setAccessible(true);
			// Fields left null here stay null, so only methods that use these two are safe to call
			// on this instance.
			field.set(dispatcher, name.equals("axisKeys") ? new Array<Integer>() : new HashMap<Integer, Vector2>());
		}
		return dispatcher;
	}

	private static InputHandler handler(Consumer<EmptyTouchEvent> keys, Consumer<TouchInputEvent> pointer) {
		return new InputHandler() {
			// Both callbacks return true for every event they get.
			public boolean onEvent(EmptyTouchEvent trigger) { keys.accept(trigger); return true; }
			public boolean handle(TouchInputEvent event) { pointer.accept(event); return true; }
			public boolean isEnabled() { return true; }
		};
	}

	@Test
	void aPadStickPushedUpIsUpWithTheDefaultProfile() throws Exception {
		GdxTestSupport.loadGame();
		Controller pad = GdxTestSupport.pad("Stick Pad", 9);
		Settings.instance.binderFor(pad).resetDefaults();
		boolean[] seen = new boolean[2];
		// seen[0] records isMapped and seen[1] isFired of the last key event received.
		InputHandler handler = handler(event -> { seen[0] = event.isMapped(); seen[1] = event.isFired(); }, event -> {});
		try {
			InputDispatcher.activate(handler);
			// Under the GLFW backend, a stick pushed up reports a negative value on axis 1.
			dispatcher().axisMoved(pad, 1, -1f);
			assertTrue(seen[0]);
			// The push must map to a button without counting as fired.
			assertFalse(seen[1]);
		} finally {
			InputDispatcher.remove(handler);
		}
	}

	@Test
	void mouseClicksAreScaledIntoTheViewWithYUp() throws Exception {
		GdxTestSupport.loadGame();
		InputDispatcher dispatcher = dispatcher();
		int[] seen = new int[2];
		InputHandler handler = handler(event -> {}, event -> { seen[0] = event.posX; seen[1] = event.posY; });
		// The three statics are changed for this test, so their old values are kept for finally.
		float scale = MainGame.scale, offsetX = MainGame.offsetX, offsetY = MainGame.offsetY;
		try {
			MainGame.scale = 2;
			MainGame.offsetX = 20;
			MainGame.offsetY = 10;
			InputDispatcher.activate(handler);
			// x: (500 - 20) / 2 = 240. y: (110 - 10) / 2 = 50 down from the top, and the expected
			// 184 is 234 - 50 measured from the bottom.
			dispatcher.touchDown(500, 110, 0, 0);
			assertEquals(240, seen[0]);
			assertEquals(184, seen[1]);
		} finally {
			InputDispatcher.remove(handler);
			MainGame.scale = scale;
			MainGame.offsetX = offsetX;
			MainGame.offsetY = offsetY;
		}
	}
}

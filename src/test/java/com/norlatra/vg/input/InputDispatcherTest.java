package com.norlatra.vg.input;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

class InputDispatcherTest {
	@Test
	void mouseClicksAreScaledIntoTheViewWithYUp() throws Exception {
		GdxTestSupport.loadGame();
		// The game's dispatcher is only held by the backend, which the headless test has not got.
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		InputDispatcher dispatcher = (InputDispatcher) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(InputDispatcher.class);
		int[] seen = new int[2];
		InputHandler handler = new InputHandler() {
			public boolean onEvent(EmptyTouchEvent trigger) { return false; }
			public boolean handle(TouchInputEvent event) { seen[0] = event.posX; seen[1] = event.posY; return true; }
			public boolean isEnabled() { return true; }
		};
		float scale = MainGame.scale, offsetX = MainGame.offsetX, offsetY = MainGame.offsetY;
		try {
			MainGame.scale = 2;
			MainGame.offsetX = 20;
			MainGame.offsetY = 10;
			InputDispatcher.activate(handler);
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

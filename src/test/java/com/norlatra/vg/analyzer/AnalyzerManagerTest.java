/*
 * Tests AnalyzerManager against a freshly loaded battle. Deaths sent on the EventBus become
 * pending entries, and a BackgroundScreen drains them into points for each entity. Points survive
 * a JSON write and read, two entities dying give one point each, and an AnalyzerScreen closed
 * before its first frame hands input back to the previous handler.
 */
package com.norlatra.vg.analyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.filler.BackgroundScreen;
import com.norlatra.vg.filler.EntryFiller;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.stage.Battle;
import java.io.StringWriter;
import org.junit.jupiter.api.Test;

class AnalyzerManagerTest {
	/**
	 * Gives each test a clean battle 1. It makes sure item 30000 is owned, empties the manager,
	 * then disposes and reloads the shared Battle, which lives on across tests.
	 */
	private static Battle battle() throws Exception {
		GdxTestSupport.loadGame();
		// The item is added only if missing, because the inventory keeps it between tests in one
		// JVM.
		if (!ItemInventory.instance.hasItemId(30000)) ItemInventory.instance.addItemById(30000, 1);
		AnalyzerManager.instance.clear();
		Battle b = Battle.instance;
		b.dispose();
		b.loadBattle(1);
		b.initialize();
		return b;
	}

	@Test
	void defeatedEnemiesAreTalliedShownAndSaved() throws Exception {
		Battle b = battle();
		AnalyzerManager manager = AnalyzerManager.instance;
		EntityData grunt = b.getObjectById(100).getData();
		// Two deaths of the same object give its entity data two points, as asserted below.
		EventBus.trigger(EventType.BATTLE_OBJECT_DIED, b.getObjectById(100));
		EventBus.trigger(EventType.BATTLE_OBJECT_DIED, b.getObjectById(100));
		assertTrue(manager.hasPending());

		BackgroundScreen screen = new BackgroundScreen(); // the NOISICON screen
		screen.show();
		screen.initialize();
		// 200 ticks of 0.05 s, ten seconds in all, give the screen time to take every pending
		// entry.
		for (int i = 0; i < 200; i++) screen.updateTimers(0.05F);
		assertFalse(manager.hasPending());
		assertEquals(2, manager.entryFor(grunt).getPoints());

		Json json = new Json(JsonWriter.OutputType.json);
		StringWriter text = new StringWriter();
		json.setWriter(text);
		json.writeObjectStart();
		json.writeObjectStart("noisicon"); // as SaveGame writes it
		manager.write(json);
		json.writeObjectEnd();
		json.writeObjectEnd();
		manager.clear();
		// Reads back from the nested object, as the save nests it; one entry returns, still with
		// two points.
		manager.read(json, new JsonReader().parse(text.toString()).get("noisicon"));
		assertEquals(1, manager.size);
		assertEquals(2, manager.entryFor(grunt).getPoints());
	}

	@Test
	void eachEntryIsRecordedOnce() throws Exception {
		Battle b = battle();
		EntityData first = b.getObjectById(100).getData(), second = b.getObjectById(101).getData();
		EventBus.trigger(EventType.BATTLE_OBJECT_DIED, b.getObjectById(100));
		EventBus.trigger(EventType.BATTLE_OBJECT_DIED, b.getObjectById(101));
		BackgroundScreen screen = new BackgroundScreen();
		screen.show();
		screen.initialize();
		EntryFiller filler = (EntryFiller) screen.findObject("Entry Filler");
		for (int i = 0; i < 200; i++) screen.updateTimers(0.05F);
		EmptyTouchEvent next = new EmptyTouchEvent();
		next.set(InputDispatcher.keyboard, 62, TriggerType.PRESSED);
		// Space moves the filler from the first entry to the second, which is then given its own
		// ten seconds.
		filler.onEvent(next); // on to the second entry
		for (int i = 0; i < 200; i++) screen.updateTimers(0.05F);
		assertEquals(1, AnalyzerManager.instance.entryFor(first).getPoints());
		assertEquals(1, AnalyzerManager.instance.entryFor(second).getPoints());
	}

	@Test
	void closingTheAnalyzerInItsFirstFrameGivesInputBack() throws Exception {
		Battle b = battle();
		// A one-element array, so the anonymous handler can count the events it receives.
		int[] seen = {0};
		InputHandler next = new InputHandler() {
			public boolean onEvent(EmptyTouchEvent e) { seen[0]++; return true; }
			public boolean handle(TouchInputEvent e) { return false; }
			public boolean isEnabled() { return true; }
		};
		// The test handler is active before the analyzer opens, so it should get input back once
		// the analyzer closes.
		InputDispatcher.activate(next);
		AnalyzerScreen analyzer = new AnalyzerScreen();
		analyzer.setBattleUnits(b.getObjects());
		analyzer.open(true); // as the battle opens it
		EmptyTouchEvent key = new EmptyTouchEvent();
		key.set(InputDispatcher.keyboard, 43, TriggerType.PRESSED);
		// The first back reaches the analyzer and closes it; only the second dispatch reaches the
		// test handler, so seen ends at 1.
		InputDispatcher.dispatch(key, false); // back, before any frame
		for (int i = 0; i < 10; i++) analyzer.act(0.05F);
		assertTrue(analyzer.isFinished());
		InputDispatcher.dispatch(key, false);
		// Removed so the handler does not stay in the shared dispatcher for later tests.
		InputDispatcher.remove(next);
		assertEquals(1, seen[0]);
	}
}

/*
 * Shows a queue of items one at a time in a framed box. `update` drives a three-state machine:
 * slide in, type the current text, then wait to leave. `draw` renders the frame, one marker per
 * queued item, the typed text and the icon of a finished `Voc`. A touch release moves to the next
 * queued item, or in the leave state calls the battle's exit. `reset` must run before the first
 * `update` or `draw`, because `text` starts null. A static part loads rooms from JSON and finds
 * them by name.
 */
package com.norlatra.vg.battle.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.worldmap.WorldMap;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.graphics.InputState;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.items.Item;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.util.SerializableArray;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.world.map.Room;

public class DialogBox implements InputHandler {
	private final static int STATE_ANIMATE_IN = 0;
	private final static int STATE_DISPLAY_TEXT = 1;
	private final static int STATE_ANIMATE_OUT = 2;

	/**
	 * FIFO of items waiting to be shown; `enqueue` appends and `onEvent` removes from index 0.
	 */
	private Array pending;
	private Item current;
	private String text;
	private int visibleChars;
	private float typeTimer;
	/**
	 * Runs in every state and only feeds the corner animation's phase.
	 */
	private float elapsed;
	private int state;

	public DialogBox() {
		pending = new Array(6);
	}

	public final void reset() {
		pending.clear();
		current = null;
		text = "";
		visibleChars = 0;
		state = STATE_ANIMATE_IN;
		typeTimer = 0f;
	}

	public final void update(float deltaTime) {

		// `typeTimer` is slide-in progress from 0 to 1 here and the typing accumulator in the next
		// state.
		if (state == STATE_ANIMATE_IN) {
			// Multiplying by 8 makes the slide-in last 1/8 second.
			typeTimer += deltaTime * 8f;

			// Animate in
			if (typeTimer >= 1f) {
				// The 1.0 carried into typing is drained 0.05 per character, so the first
				// characters appear one per frame until the remainder drops below 0.05.
				typeTimer = 1f;
				state = STATE_DISPLAY_TEXT;
			}
		}


		else if (state == STATE_DISPLAY_TEXT) {
			
			// Animate text
			if (visibleChars < text.length()) {
			
			typeTimer += deltaTime;

			// Subtracting the step instead of zeroing keeps leftover time, giving a steady rate of
			// 20 characters per second.
			if (typeTimer >= 0.05f) {
			
			typeTimer -= 0.05f;
			visibleChars++;
			
			if (visibleChars < text.length()) {
				// Play a character beep every other character
				if (visibleChars % 2 == 0)
					SoundManager.playEvent(BattleSounds.select);
			} else {
				// Text finished animation
				SoundManager.playEvent(BattleSounds.openInterface);
			}
				}
			}

			else if (pending.size == 0) {
				// Leaving waits for a touch, since nothing else in `update` moves past this state.
				state = STATE_ANIMATE_OUT;
			}
		}
		
		elapsed += deltaTime;
	}

	public final void draw() {
		if (state == STATE_ANIMATE_IN) {
			drawAt(typeTimer);
		}

		else if (state == STATE_DISPLAY_TEXT || state == STATE_ANIMATE_OUT) {
			drawAt(1);
		}
	}

	private void drawAt(float show) {
		SpriteBatch batch = BaseScreen.getBatch();
		
		float x = ((416 - InputState.hudFrame.getPixelWidth()) * 0.5f);
		// With frame height h, show=1 centres it at (234-h)/2 and show=0 adds (234+h)/2, giving
		// y=234; for h=100 the frame slides from 234 down to 67.
		float y = ((234 - InputState.hudFrame.getPixelHeight()) * 0.5f) + (1 - show) * (234 + InputState.hudFrame.getPixelHeight()) * 0.5f;

		InputState.hudFrame.draw(batch, x, y);
		
		for (int i = 0; i < pending.size; i++) {
			// Markers stack 3 px lower for each further queued item.
			InputState.hudThinBar.draw(batch, x + 72, y + 50 - i * 3);
		}
		
		FontRegistry.draw(BaseScreen.getBatch(), text.substring(0, visibleChars), x + 74, y + 56, -1, -1, "font_whited");
		
		// The item icon waits until the whole text is typed.
		if (visibleChars == text.length()) {
			if (current instanceof Voc) {
				((Voc) current).drawWithState(x + 11.5f, y + 43.5f, false);
			}
		}

		CornerDrawer.drawCorners(batch, x + 62f, y + 11f, 36f, 18f, elapsed);
	
		InputState.hudDigits[0].draw(batch, x + 128f, y + 16f, 0f, 0, 0);
	}

	/**
	 * Null items are ignored, so `pending` never holds null.
	 */
	public final void enqueue(Item item) {
		if (item != null) {
			pending.add(item);
		}
	}

	@Override
	public final boolean handle(TouchInputEvent event) {
		// Touch input events are never consumed here.
		return false;
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent event) {
		// Returns true to consume the event whenever this condition holds, even if nothing
		// changes.
		if (event.isPressed() && event.isUp()) {
			if (state == STATE_DISPLAY_TEXT) {
				
				// Once the current text is fully typed, show the next queued item
				if (pending.size > 0 && visibleChars >= text.length()) {
					current = (Item) pending.removeIndex(0);
					// Each item is consumed once, when it becomes current.
					current.consume();
					
					visibleChars = 0;
					text = current.name();
					// Zeroing the timer makes the first character appear 0.05 s later.
					typeTimer = 0f;
				}
			}

			else if (state == STATE_ANIMATE_OUT) {
				Battle.instance.onExit();
			}
			
			return true;
		}

		return false;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}
	
	private static SerializableArray maps;
	
	public static void init() {
			// Must run before `getMaps` or `findMap`; until then `maps` is null.
			maps = new SerializableArray(30);
			JsonValue mapsJson = new JsonReader().parse(BattleUtils.getInternalFile("data/overworld/maps.json"));
			
			for (int i = 0; i < mapsJson.size; i++) {
				Room s = new Room(mapsJson.get(i));
				maps.add(s);
			}
			
			// A `WorldMap` is built after the rooms are loaded and its reference is discarded.
			new WorldMap();
	}
	
	public static Array getMaps() {
		// Returns the shared list itself, so changes made through it affect `findMap`.
		return maps;
	}
	
	/**
	 * Linear scan that returns the first room whose name matches exactly; a null name or no match
	 * returns null.
	 */
	public static Room findMap(String name) {
		if (name == null)
			return null;

		for (int i = 0; i < maps.size; i++) {
			Room map = (Room) maps.get(i);
			if (map.name().equals(name)) {
				return map;
			}
		}
		
		return null;
	}
	
}

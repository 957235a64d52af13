package com.norlatra.vg.event;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * <p>
 * Static event bus. Every triggered {@link GameEvent} is passed to all registered {@link GameEventListener}s.<br>
 * <br>
 * Permanent listeners are kept when the listeners are reset.
 */
public final class EventBus {
	private static Array<GameEventListener> permanentListeners = new Array<>(15);
	private static Array<GameEventListener> listeners = new Array<>(15);
	
	/**
	 * Boots out all listeners (except for permanent listeners).
	 */
	public static void resetListeners() {
		listeners.clear();
		// Re-adding after the clear puts the permanent listeners back at the front, in their
		// original order.
		listeners.addAll(permanentListeners);
		Gdx.app.debug("VEvent", "Cleared event listeners!");
	}
	
	/**
	 * Listeners added with this process will <b>never</b> be cleared unless flat out removed. A listener that is already registered is not added again.
	 */
	public static void addPermanentListener(GameEventListener listener) {
		// Duplicates are found with equals, while removal matches by identity.
		if (listener != null && !listeners.contains(listener, false)) {
			// Inserting at permanentListeners.size keeps every permanent listener ahead of the
			// ordinary ones, in the order they were registered.
			listeners.insert(permanentListeners.size, listener);
			permanentListeners.add(listener);
			Gdx.app.debug("VEvent", "Added permanent event listener!");
		}
	}
	
	/**
	 * Add a listener to the global event listener stack.
	 */
	public static void addListener(GameEventListener listener) {
		if (listener != null && !listeners.contains(listener, false)) {
			listeners.insert(listeners.size, listener);
			Gdx.app.debug("VEvent", "Added event listener!");
		}
	}
	
	/**
	 * Removes this listener from the listener stack.
	 */
	public static void removeListener(GameEventListener listener) {
		if (listener != null && listeners.removeValue(listener, true)) {
			// A listener is only taken off the permanent list if it was also in the main list,
			// which keeps the two lists in step.
			permanentListeners.removeValue(listener, true);
			Gdx.app.debug("VEvent", "Removed event listener!");
		}
	}
	
	/**
	 * Sends a new event to every listener. A listener may remove itself while handling the event.
	 */
	public static void trigger(EventType event, Object trigger, Object... args) {
		GameEvent gameEvent = new GameEvent(event, trigger, args);
		Gdx.app.debug("VEvent", "Triggered event: " + gameEvent);
		for (int i = 0; i < listeners.size; i++) {
			GameEventListener listener = listeners.get(i);
			listener.onEvent(gameEvent);
			// If the listener removed itself, the next one has shifted into slot i, so i steps
			// back to visit it.
			if (!listeners.contains(listener, true)) {
				i--;
			}
		}
	}
}

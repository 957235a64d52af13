package com.norlatra.vg.event;

/**
 * <p>
 * A listener in the {@link EventBus}.
 */
public interface GameEventListener {
	/**
	 * Called for every triggered event.
	 */
	public void onEvent(GameEvent event);
}

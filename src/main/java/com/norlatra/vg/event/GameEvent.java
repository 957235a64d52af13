package com.norlatra.vg.event;

/**
 * An event in the {@link EventBus}.
 */
public final class GameEvent {
	/** The type of the event */
	private EventType type;
	/** The source of the event. */
	private Object trigger;
	/** Misc. parameters passed into the event */
	private Object[] args;
	
	public GameEvent(EventType type, Object trigger, Object... args) {
		this.type = type;
		this.trigger = trigger;
		// The varargs array is stored as given; with no extra arguments it is empty and getArg
		// returns null.
		this.args = args;
	}
	
	/** @return the argument at the given index passed in trigger, or null if there is no such argument. */
	public final Object getArg(int index) {
		return index < args.length ? args[index] : null;
	}
	
	public final Object getTrigger() {
		return trigger;
	}
	
	public final EventType getType() {
		return type;
	}
	
	@Override
	public final String toString() {
		// Only type and trigger go into the debug text; args are left out.
		return type.name() + ", Trigger:" + trigger;
	}
}

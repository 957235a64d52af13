package com.norlatra.vg.input;

/** The available action types. */
public enum TriggerType {
	/** A key, button or pointer went down. */
	PRESSED,
	/** A key, button or pointer went up. */
	RELEASED,
	/** The pointer moved or the mouse wheel was scrolled. */
	MOVED
}

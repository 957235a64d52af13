/*
 * Listens on the event bus for events of one type, can match their trigger against an expected
 * value, and counts the matches down from a given count. When the count reaches zero it removes
 * itself from the bus and then fires its completion call. Two countdowns compare equal when their
 * completion calls are equal.
 */
package com.norlatra.vg.w.b.grants;

import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class GrantCountdown implements GameEventListener {
	private EventType type;
	private boolean checkValue;
	private Object expectedValue;
	private ScriptCall onComplete;
	/**
	 * Matching events still needed; the shorter constructor sets 1, so its call fires on the first
	 * match.
	 */
	private int remaining;
	
	public GrantCountdown(EventType type, boolean checkValue, Object expectedValue, ScriptCall onComplete) {
		this(1, type, checkValue, expectedValue, onComplete);
	}
	
	public GrantCountdown(int count, EventType type, boolean checkValue, Object expectedValue, ScriptCall onComplete) {
		this.type = type;
		this.checkValue = checkValue;
		this.expectedValue = expectedValue;
		this.onComplete = onComplete;	
		this.remaining = count;
	}
	
	@Override
	public final void onEvent(GameEvent event) {
		if (event.getType() == type) {
			if (checkValue) {
				Object value = event.getTrigger();				
				// A trigger matches by identity, by equals, or when both convert to the same text
				// through Script.toText.
				if (!(value == expectedValue ||
						(value != null && 
						(value.equals(expectedValue) || 
						Script.toText(value).equals(Script.toText(expectedValue))))))
					return;
			}
			
				
			remaining --;
			
			// Because the check is <=, a count of zero or less fires on the first matching event.
			if (remaining <= 0) {
				EventBus.removeListener(this);
				onComplete.fire();
			}			
		}
	}
	
	public final boolean equals(Object obj) {
		if (obj instanceof GrantCountdown) {
			GrantCountdown c;
			return (c = ((GrantCountdown)obj)).onComplete.equals(onComplete);
		}
		
		return false;
	}
}

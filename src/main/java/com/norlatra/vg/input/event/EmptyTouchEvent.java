/*
 * Adds no state to InputEvent; its constructors pass straight through, one taking an id and
 * trigger type.
 */
package com.norlatra.vg.input.event;

import com.norlatra.vg.input.InputEvent;
import com.norlatra.vg.input.TriggerType;

public final class EmptyTouchEvent extends InputEvent
{
	public EmptyTouchEvent()
	{
		super();
	}

	public EmptyTouchEvent(int id, TriggerType type)
	{
		super(id, type);
	}
}

/*
 * An InputEvent that carries a screen position. It is filled in place by initialize rather than by
 * a constructor.
 */
package com.norlatra.vg.input.event;

import com.norlatra.vg.input.InputEvent;
import com.norlatra.vg.input.TriggerType;

public final class TouchInputEvent extends InputEvent
{
	public int posX;
	public int posY;

	/**
	 * Passes null as the first argument to set, then stores y mirrored against 234. So y=34 gives
	 * posY=200, and a larger y gives a smaller posY.
	 */
	public final void initialize(TriggerType tt, int id, int x, int y)
	{
		super.set(null, id, tt);
		posX = x;
		posY = 234 - y;
	}

	@Override
	public final String toString()
	{
		return "Touch input with id: " + id + ". The trigger type was " + type.name() + ". The position was X:" + posX + " Y:" + posY;
	}
}

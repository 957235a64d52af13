package com.norlatra.inventory;

import com.norlatra.vg.voc.Voc;

public interface ItemAction
{
	// null when the action is not offered for the item
	public String getLabel(Voc item);
	// returns true when the action has finished
	public boolean onEvent(Voc item);
	public void render(Voc item, float x, float y);
}

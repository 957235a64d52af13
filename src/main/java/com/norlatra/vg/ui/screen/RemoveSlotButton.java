/*
 * Asks before removing a pack: while the owner holds more than one pack, a click shows a delete
 * confirmation popup for the current pack on the current screen.
 */
package com.norlatra.vg.ui.screen;

import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.ui.dialog.ConfirmDeletePopup;

final class RemoveSlotButton
	extends SlotButton
{
	RemoveSlotButton(final PackSelectScreen slotManager, final PackSelectScreen sm, final String labelText, final int rowY)
	{
		super(slotManager, labelText, 34);
		this.owner = sm;
	}
	
	@Override
	public final void onClick ()
	{
		if (owner.packs.size > 1)
		{
			BaseScreen.getCurrent().showMessage(new ConfirmDeletePopup(owner.currentPack));
		}
	}
	
	private PackSelectScreen owner;
}

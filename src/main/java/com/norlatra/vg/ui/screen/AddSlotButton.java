/*
 * Adds a pack slot: while the owner holds fewer than 9 packs, a click copies the current pack,
 * appends the copy and makes it current.
 */
package com.norlatra.vg.ui.screen;

final class AddSlotButton
	extends SlotButton
{
	AddSlotButton(final PackSelectScreen slotManager, final PackSelectScreen sm, final String labelText, final int rowY)
	{
		super(slotManager, labelText, 65);
		this.owner = sm;
	}
	
	@Override
	public final void onClick ()
	{
		if (owner.packs.size < 9)
		{
			owner.currentPack = owner.currentPack.copy();
			owner.packs.add(owner.currentPack);
			owner.setCurrentPack(owner.currentPack);
		}
	}
	
	private PackSelectScreen owner;
}

package com.norlatra.vg.ui.slot.list;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.inventory.ItemAction;
import com.norlatra.vg.util.CountingList;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Voc;

/**
 * Adds and removes cards in one deck slot. When the slot is full, it takes over input so the
 * player can pick which entry to replace.
 */
public final class ItemListHandler
	implements InputHandler, ItemAction
{
	/**
	 * -1 means not replacing; otherwise it is the index of the entry to be replaced.
	 */
	private int selectedIndex;
	/**
	 * Only assigned in getLabel, so getLabel must run before onEvent or render use it.
	 */
	private Deck model;
	private int slotIndex;
	
	public ItemListHandler(final int deckSlot)
	{
		super();
		slotIndex = deckSlot;
		selectedIndex = -1;
	}
	
	private void moveSelection(final int direction)
	{
		CountingList items = model.getSlot(slotIndex);
		
		// Keeps the selection inside the slot; a move past either end is ignored without a sound.
		if ((selectedIndex + direction >= 0) && (selectedIndex + direction < items.size()))
		{
			selectedIndex += direction;
			SoundManager.playEvent(OtherSounds.compinNavigate);
		}
	}
	
	private void endEditing(final boolean cancelled)
	{
		// Cleared before leaving input so render goes back to each card's own row.
		selectedIndex = -1;
		InputDispatcher.remove(this);
		
		if (cancelled)
		{
			SoundManager.playEvent(OtherSounds.compinCancel);
		}
	}
	
	@Override
	public final boolean onEvent(final Voc voc)
	{
		// If a valid voc was provided
		if (voc != null)
		{
			// If this item is already in the slot
			if (model.slotContains(voc, slotIndex))
			{
				// Remove it (addItem does that anyway)
				ProgramManager.instance.tryAddToCurrentDeck(voc);
			}
			// If it isn't in the slot yet
			else
			{
				CountingList items = model.getSlot(slotIndex);
				
				// If the slot is full
				if (items.size() == items.getMaxSize())
				{
					// If not currently editing
					if (selectedIndex == -1)
					{
						// Replacement starts at the first entry; the card is added only on a later
						// onEvent call, once an entry is chosen.
						selectedIndex = 0;
						
						InputDispatcher.activate(this);
						return false;
					}
					// If currently replacing an item
					else
					{
						// Remove the previous item
						ProgramManager.instance.tryAddToCurrentDeck((Voc) items.get(selectedIndex));

						// Add this one at the end
						addItem(voc);
						
						// Swap the new item with the selected one (will move selected item to the end)
						items.swapItems(selectedIndex, items.size() - 1);
						
						// Stop editing
						endEditing(false);
					}
				}
				// If the slot isnt full
				else
				{
					addItem(voc);
				}
			}
		}
		
		return true;
	}
	
	@Override
	public final void render(final Voc voc, final float x, final float y)
	{
		// While replacing, every card is drawn at the selected row. Otherwise each card is drawn
		// at its own index, and cards not in the slot are skipped.
		int index = selectedIndex != -1 ? selectedIndex : model.getSlot(slotIndex).indexOf(voc);
		
		if (index != -1)
		{
			float angle = 5f + BattleUtils.lerpOscillating(0f, 3f, 2f);
			// Slot columns are 54 apart and rows step 23 down from 127. For example, slot 1 at
			// index 2 gives x 304.5 and y 81, before the wobble.
			voc.drawWithState(250.5F + slotIndex * 54 + angle, 127 - index * 23 + angle, selectedIndex == -1);
		}
	}
	
	private void addItem(final Voc voc)
	{
		// Leave the current slot cuz it may swap
		if (model.containsVoc(voc))
		{
			ProgramManager.instance.tryAddToCurrentDeck(voc);
		}
		
		ProgramManager.instance.addCardToDeck(voc, slotIndex);
	}
	
	@Override
	public final String getLabel(final Voc voc)
	{
		model = ProgramManager.instance.getCurrentDeck();
		
		if (model.slotContains(voc, slotIndex))
		{
			return "REMOVE";
		}
		
		// Slot numbers are shown one-based, so slot index 0 reads "ADD: 1".
		return "ADD: " + (slotIndex + 1);
	}
	
	@Override
	public final boolean onEvent(final EmptyTouchEvent event)
	{
		// Only presses act: fired moves to the next entry, mapped to the previous one, and down
		// cancels replacement.
		if (event.isPressed())
		{
			if (event.isFired())
			{
				moveSelection(1);
			}
			else if (event.isMapped())
			{
				moveSelection(-1);
			}
			else if (event.isDown())
			{
				endEditing(true);
			}
		}
		
		return !event.isUp();
	}
	
	@Override
	public final boolean isEnabled()
	{
		return true;
	}
	
	@Override
	public final boolean handle(final TouchInputEvent touchEvent)
	{
		return false;
	}
}

/*
 * Removes the popup's deck from the program's deck list by identity, then makes the deck now at
 * its old index current, stepping back one when the last deck was removed; for example, deleting
 * index 2 of 3 selects index 1.
 */
package com.norlatra.vg.ui.dialog;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.message.Choice;

final class YesAction implements Choice {
	
	private ConfirmDeletePopup popup;
	
	YesAction(ConfirmDeletePopup popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean closesDialog() {
		Array<Deck> packs = ProgramManager.instance.getDecks();
		if(packs.size > 0) {
			int index = packs.indexOf(popup.pack, true);
			if(packs.removeValue(popup.pack, true)) {
				if(index >= packs.size) index--;
				ProgramManager.instance.setCurrentDeck(packs.get(index));
			}
		}
		return true;
	}
	
}

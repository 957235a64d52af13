/*
 * The No answer of the delete dialog: it leaves the deck alone and asks for the dialog to close.
 */
package com.norlatra.vg.ui.dialog;

import com.norlatra.vg.message.Choice;

final class NoAction implements Choice {
	
	NoAction(ConfirmDeletePopup popup) {
	}
	
	@Override
	public boolean closesDialog() {
		return true;
	}
	
}

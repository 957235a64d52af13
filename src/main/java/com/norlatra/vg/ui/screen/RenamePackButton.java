/*
 * The Rename pack button: when the screen has a current deck, clicking it shows a RenamePopup for
 * that deck on the current BaseScreen.
 */
package com.norlatra.vg.ui.screen;

import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.ui.dialog.RenamePopup;

final class RenamePackButton extends SlotButton {

	private PackSelectScreen screen;
	
	RenamePackButton(PackSelectScreen owner, PackSelectScreen screen, String label, int y) {
		super(owner, label, 96);
		this.screen = screen;
	}
	
	@Override
	public void onClick() {
		if(screen.currentPack != null) BaseScreen.getCurrent().showMessage(new RenamePopup(screen.currentPack));
	}

}

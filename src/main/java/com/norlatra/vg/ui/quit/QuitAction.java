/*
 * The Yes choice of the quit dialog: taking it sends the lobby back to the title screen and closes
 * the dialog.
 */
package com.norlatra.vg.ui.quit;

import com.norlatra.vg.message.Choice;
import com.norlatra.vg.ui.lobby.SelectionScreen;

final class QuitAction implements Choice {

	private final SelectionScreen screen;

	QuitAction(QuitDialog dialog, SelectionScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean closesDialog() {
		screen.returnToQuit();
		return true;
	}

}

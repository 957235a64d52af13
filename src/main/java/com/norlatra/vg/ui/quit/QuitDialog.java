/*
 * A small prompt asking whether to quit to the title. Yes runs QuitAction, No has no choice
 * object, and index 1 (No) starts selected.
 */
package com.norlatra.vg.ui.quit;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.message.DialogBox;
import com.norlatra.vg.ui.lobby.SelectionScreen;

public final class QuitDialog extends DialogBox {

	public QuitDialog(SelectionScreen screen) {
		setWidth(80+30);
		setHeight(80);
		setLabels("Yes", "No");
		setChoices(new QuitAction(this, screen), null);
		setSelected(1);
	}

	@Override
	public final void drawContent(SpriteBatch batch, float x, float y, float w, float h) {
		// Centred horizontally, 20 below the box top.
		FontRegistry.draw(batch, "Quit to Title?", x + w *0.5f, y + h - 30 + 10, 0, 1, "font_whited");
	}

}

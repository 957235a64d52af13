/*
 * Shows a yes/no dialog asking whether to delete one deck, with the question at the top and the
 * deck name below it; the two answers are YesAction and NoAction, and each reports that the dialog
 * should close.
 */
package com.norlatra.vg.ui.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.message.Choice;
import com.norlatra.vg.message.DialogBox;

public final class ConfirmDeletePopup extends DialogBox {

	Deck pack;
	private Choice yesAction = new YesAction(this), noAction = new NoAction(this);
	
	public ConfirmDeletePopup(Deck pack) {
		this.pack = pack;
		
		setWidth(150);
		setHeight(100);
		setLabels("Yes", "No");
		setChoices(yesAction, noAction);
		// Index 1 is No, so the cursor starts on the answer that keeps the deck.
		setSelected(1);
	}
	
	@Override
	public void drawContent(SpriteBatch sb, float x, float y, float w, float h) {
		FontRegistry.draw(sb, "Are you sure you want to delete the pack:",
				x + 10, y + h - 10, -1, 1, "font_whited", w - 30, 0); 
		FontRegistry.draw(sb, pack.getName(), x + w * 0.5f, y + 40, 0, -1, "font_whited", w - 30, 0);
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event) {
		return super.onEvent(event);
	}

}

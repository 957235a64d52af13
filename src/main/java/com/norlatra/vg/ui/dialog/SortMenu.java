/*
 * A dialog listing the sort orders plus a Cancel row. Confirming a row sorts the program's items
 * with the matching comparator from SortOrders.orders, or plays a cancel sound on the Cancel row.
 * Fired and mapped presses move the cursor, up confirms, and down leaves through the same
 * setState(2) used after a choice.
 */
package com.norlatra.vg.ui.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.voc.SortOrders;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.message.DialogBox;

import java.util.Comparator;

public final class SortMenu extends DialogBox {

	/**
	 * Label i is drawn on the row whose index selects comparator i, so this list must keep the
	 * order of SortOrders.orders.
	 */
	private static String[] SORT_LABELS = {
			"ID Low-High", "ID High-Low",
			"Name A-Z", "Name Z-A",
			"Role", 
			"Level Low-High", "Level High-Low",
			"Element"
	};
	
	private static Array<Comparator<Voc>> sortComparators = SortOrders.orders;
	
	public SortMenu() {
		setWidth(200);
		setHeight(160);
	}
	
	@Override
	public void chooseOption(int choice) {
		int select = getSelected();
		// Only indexes inside the comparator list sort; the extra last index is the Cancel row.
		if(select >= 0 && select < sortComparators.size) {
			ProgramManager.instance.sort(sortComparators.get(select));
			SoundManager.playEvent(OtherSounds.perkEquip); 
		} else SoundManager.playEvent(OtherSounds.compinCancel);
		setState(2);
	}
	
	@Override
	public int getLabelCount() {
		// One more than the number of comparators, for the Cancel row, which drawContent places at
		// index sortComparators.size.
		return sortComparators.size + 1;
	}
	
	@Override
	public void act(float dt) {
		if(!this.isOpen()) super.act(dt);
	}
	
	@Override
	public void drawContent(SpriteBatch sb, float x, float y, float w, float h) {
		int select = getSelected();
		for(int i = 0; i < SORT_LABELS.length; i++) {
			FontRegistry.draw(sb, "Sort by " + SORT_LABELS[i],
					x + 16, y + h - 16 - i * 14, -1, 1, "font_whited", 
					i == select ? ItemMenu.selectedColor : null);
		}
		
		FontRegistry.draw(sb, "Cancel", x + 16, y + 16, -1, -1, "font_whited", 
				sortComparators.size == select ? ItemMenu.selectedColor : null);
	}

	@Override
	public boolean onEvent(EmptyTouchEvent event) {
		if(isOpen()) if(event.isPressed()) {
			if(event.isFired()) moveSelection(1);
			else if(event.isMapped()) moveSelection(-1);
			else if(event.isUp()) confirmSelected();
			else if(event.isDown()) setState(2);
		}
		return true;
	}

}

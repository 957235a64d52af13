/*
 * An options tab for editing the current deck: a large inventory grid sits on the left and one
 * narrow grid per deck slot sits to its right. show builds the grids, hide fills them and sets
 * loaded, and reset cancels the active grid and clears loaded; update and selection moves only act
 * while loaded. selectedSlot picks the active grid. On the inventory grid, Right opens the sort
 * menu; on a slot, Right makes that slot the deck's default set.
 */
package com.norlatra.vg.ui.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ui.slot.list.ItemListHandler;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.skill.remove.RemoveAction;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.inventory.ItemAction;
import com.norlatra.inventory.ItemGridPanel;
import com.norlatra.inventory.OptionsTab;
import com.norlatra.vg.ui.dialog.SortMenu;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Role;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.tips.ButtonTips;

public final class InventoryScreen implements OptionsTab {

	private Deck pack;
	private ItemGridPanel[] slotWindows;
	ItemGridPanel inventoryWindow;
	
	private boolean loaded;
	/**
	 * -1 selects the inventory grid; 0 and up index slotWindows.
	 */
	private int selectedSlot;
	private final InventoryRemovedListener removedListener = new InventoryRemovedListener(this);
	
	@Override
	public void show() {
		pack = ProgramManager.instance.getCurrentDeck();
		slotWindows = new ItemGridPanel[pack.getSlots().length];
		
		// The inventory width shrinks by 54 per slot so the slot grids fit: with 3 slots it is 416
		// - 162 - 38 = 216, and slot i starts 13 past its right edge plus i * 54.
		inventoryWindow = new ItemGridPanel(ProgramManager.instance, "Inventory", 
				13, 28, 416 - 54 * slotWindows.length - 38, 159,
				new ItemAction[] {new ItemListHandler(0), new ItemListHandler(1), new ItemListHandler(2)});
		for(int i = 0; i < slotWindows.length; i++) {
			slotWindows[i] = new ItemGridPanel(pack.getSlot(i), inventoryWindow.getX() + inventoryWindow.getWidth() 
					+ 13 + i * 54, 54, 52, 113,
					new ItemAction[] {new RemoveAction()});
			slotWindows[i].setTint(pack.getSlotColor(i));
		}
		inventoryWindow.setCollection(pack);
	}

	@Override
	public void hide() {
		// Runs once per load; reset clears loaded so the next hide refills the grids from the
		// deck, which may have changed since show.
		if(loaded) return;
		loaded = true;
		
		pack = ProgramManager.instance.getCurrentDeck();
		inventoryWindow.setCollection(pack);
		for(int i = 0; i < slotWindows.length; i++) {
			// Slot i is filled through the Role with ordinal i, so the deck's slot count must not
			// exceed the number of Role values.
			Role role = Role.values()[i];
			slotWindows[i].setItems(role == null ? null : pack.getSlot(role.ordinal()));
		}
		
		selectSlot(-1);
	}
	
	@Override
	public void reset() {
		if(!loaded) return;
		
		ButtonTips.instance.reset();
		activeWindow().cancel();
		loaded = false;
	}
	
	@Override
	public void update(float dt) {
		if(!loaded) return;
		
		activeWindow().update(dt);
	}

	@Override
	public void draw(SpriteBatch sb, float x, float y) {
		FontRegistry.draw(sb, ">>  " + pack.getName() + "  <<", 320, 177, 
				0, -1, "font_whited");
		
		int selected = pack.getSelected();
		if(selected != -1) {
			Color c = pack.getSlotColor(selected);
			FontRegistry.draw(sb, "Default set: " + pack.getSlots()[selected].getName(), 320, 30, 
					0, -1, "font_whited", c.r, c.g, c.b, 1f);
		}
		
		for(int i = 0; i < slotWindows.length; i++) {
			slotWindows[i].setTint(pack.getSlotColor(i));
			slotWindows[i].render(sb, x, y);
		}
		
		if(loaded) {
			ItemGridPanel active = activeWindow();
			if(active.hasSelection()) {
				Voc item = active.getSelectedItem();
				if(item != null) FontRegistry.draw(sb, "Lv" + item.getLevel() + " " + item.name() + ": " + item.getDescription(),
						x + 54, y + 11, -1, 0, "font_dialog");
			}
		}
		
		inventoryWindow.render(sb, x, y);
		
		if(loaded) {
			ItemGridPanel active = activeWindow();
			// The corner frame marks which grid is active while that grid has no selection of its
			// own.
			if(!active.hasSelection()) {
				CornerDrawer.drawCorners(sb, active.getX() - 2, active.getY() - 2, active.getWidth() + 4, active.getHeight() + 4);
			}
		}
	}

	@Override
	public void dispose() {}

	@Override
	public boolean onEvent(EmptyTouchEvent event) {
		if(event.isPressed()) {
			if(event.isUp()) {
				// Up enters the active grid through confirm only when it has no selection yet.
				if(!activeWindow().hasSelection()) activeWindow().confirm();
			} else if(event.isHeld()) moveSelection(1);
			else if(event.isTriggered()) moveSelection(-1);
			else if(event.isRight()) {
				if(!isSortSelected()) {
					// Only a change is stored and sounded, so pressing Right on the slot that is
					// already the default does nothing.
					if(selectedSlot != pack.getSelected()) {
						pack.setSelected(selectedSlot);
						SoundManager.playEvent(OtherSounds.perkEquip);
					}
				} else {
					BaseScreen.getCurrent().showMessage(new SortMenu());
					// Refreshes the inventory window once the sort menu leaves the screen. addListener
					// skips a listener that is already registered.
					EventBus.addListener(removedListener);
				}
			} else return false;
			return true;
		}
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent event) {
		return false;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	private void moveSelection(int direction) {
		if(!loaded) return;
		// Keeps the index within -1 to slotWindows.length - 1; with 3 slots, a move of +1 from 2
		// is ignored and no sound plays.
		if(selectedSlot + direction >= -1 && selectedSlot + direction < slotWindows.length) {
			selectSlot(selectedSlot + direction);
			SoundManager.playEvent(OtherSounds.compinNavigate);
		}
	}
	
	private void selectSlot(int index) {
		selectedSlot = index;
		// The second tip reads Sort on the inventory row and Default on a slot row, matching what
		// Right does there.
		ButtonTips.instance.setButtons(new int[] {0, 4}).setLabels(new String[] {"Edit", index == -1 ? "Sort" : "Default"});
	}
	
	private ItemGridPanel activeWindow() {
		if(isSortSelected()) return inventoryWindow;
		return slotWindows[selectedSlot];
	}
	
	private boolean isSortSelected() {
		return selectedSlot == -1;
	}

}

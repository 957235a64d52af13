/*
 * An options tab for browsing and managing decks, where a color-set view previews the current deck
 * beside four buttons: cycle, rename, add and delete. Fired and mapped presses move between
 * buttons and up clicks the selected one. Held or triggered presses cycle through the decks while
 * renameEnabled is set. Deck changes go through setCurrentPack, which keeps ProgramManager and the
 * preview in step, and update recovers when the current deck leaves the list.
 */
package com.norlatra.vg.ui.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norlatra.inventory.ColorSetView;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.inventory.OptionsTab;
import com.norlatra.vg.voc.Deck;

public final class PackSelectScreen implements OptionsTab {

	// the one I'm currently looking at
	Deck currentPack;
	
	private ColorSetView packSwitcher;
	/**
	 * Package-private, along with currentPack and renameEnabled, so the buttons can read and
	 * change them.
	 */
	Array<Deck> packs;
	
	private int selectedButton;
	boolean renameEnabled;
	private SlotButton[] buttons;
	
	private final SlotButton cycleButton = new PackCycleButton(this, this, null, 146),
							renameButton = new RenamePackButton(this, this, "Rename pack", 96),
							addButton = new AddSlotButton(this, this, "Add pack", 65),
							deleteButton = new RemoveSlotButton(this, this, "Delete pack", 34);
	
	public PackSelectScreen() {
		buttons = new SlotButton[] {cycleButton, renameButton, addButton, deleteButton};
	}
	
	@Override
	public void show() {
		currentPack = ProgramManager.instance.getCurrentDeck();
		packs = ProgramManager.instance.getDecks();
		
		packSwitcher = new ColorSetView(currentPack, 242, 54, 54, 113);
		renameEnabled = true;
	}

	@Override
	public void hide() {
		selectButton(1);
	}
	
	@Override
	public void reset() {
		// With -1 the tab ignores every press until hide selects a button again.
		selectedButton = -1;
	}
	
	private boolean selectButton(int index) {
		// The clamp starts at 1, so cursor moves never land on the cycle button at index 0; when
		// nothing changes it returns false only at index 1, so a press past the top passes on
		// while a press past the bottom is consumed.
		index = MathUtils.clamp(index, 1, buttons.length - 1);
		if(selectedButton != index) {
			selectedButton = index;
			if(index != -1) SoundManager.playEvent(OtherSounds.compinNavigate);
			return true;
		} else return index != 1;
	}

	@Override
	public void update(float dt) {
		// A deck removed elsewhere, such as by the delete dialog, is no longer in the list, so the
		// tab adopts the program's current deck.
		if(packs.indexOf(currentPack, true) == -1) {
			setCurrentPack(ProgramManager.instance.getCurrentDeck());
		}
	}

	@Override
	public void draw(SpriteBatch sb, float x, float y) {
		packSwitcher.draw(sb, x, y);
		for(int i = 0; i < buttons.length; i++) {
			if(buttons[i] != null) buttons[i].draw(sb, i == selectedButton);
		}
	}

	@Override
	public void dispose() {}

	@Override
	public boolean onEvent(EmptyTouchEvent event) {
		if(event.isPressed()) {
			if(selectedButton == -1) return false;
			
			if(event.isUp()) {
				buttons[selectedButton].onClick();
				SoundManager.playEvent(OtherSounds.compinSelect);
			} else if(event.isFired()) return selectButton(selectedButton + 1);
			else if(event.isMapped()) return selectButton(selectedButton - 1);
			else if(renameEnabled && event.isHeld()) {
				cyclePack(1);
			} else if(renameEnabled && event.isTriggered()) {
				cyclePack(-1);
			} else return false;
			return true;
		}
		return false;
	}
	
	@Override
	public boolean handle(TouchInputEvent event) {
		return false;
	}
	
	private void cyclePack(int direction) {
		// Wraps both ways: with 3 decks, +1 from index 2 gives 0 and -1 from index 0 gives 2.
		int index = packs.indexOf(currentPack, true) + direction;
		while(index >= packs.size) index -= packs.size;
		while(index < 0) index += packs.size;
		
		setCurrentPack(packs.get(index));
		SoundManager.playEvent(OtherSounds.compinNavigate);
	}
	
	public void setCurrentPack(Deck deck) {
		this.currentPack = deck;
		
		ProgramManager.instance.setCurrentDeck(deck);
		packSwitcher.setColorSet(deck);
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

}

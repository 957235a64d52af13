/*
 * An options tab listing every catalog word in one mirrored column, where words not yet learned
 * show a placeholder instead of their description. show fetches the learned list and the catalog.
 * hide rebuilds the two lists once per load and registers the tab with InputDispatcher. reset
 * cancels the window and unregisters the tab.
 */
package com.norlatra.vg.ui.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.util.CountingList;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.inventory.ItemAction;
import com.norlatra.inventory.ItemGridPanel;
import com.norlatra.inventory.OptionsTab;

public final class VoctionaryScreen implements OptionsTab {
	
	// words already learned
	private Array<Voc> packs;
	private Array<Voc> words;
	
	/**
	 * Holds the catalog words that are not in the learned list; draw hides the description of
	 * exactly these.
	 */
	private CountingList libraryWords = new CountingList("Library set");
	private CountingList catalogWords = new CountingList("Catalog set");
	
	private boolean loaded;
	
	private ItemGridPanel window;
	
	public VoctionaryScreen() {
		window = new ItemGridPanel(catalogWords, "Voctionary", 86, 28, 244, 159, new ItemAction[0]);
		window.setSelection(libraryWords);
		window.setMirrored(true);
		window.setColumns(1);
		window.setShowLabels(true);
	}
	
	@Override
	public void show() {
		packs = VocabProgress.instance.getLearnedVocs();
		words = VocCatalog.getCatalog();
	}
	
	@Override
	public void hide() {
		if(loaded) return;
		loaded = true;
		
		// Both lists are cleared first so a repeated load does not add each word twice.
		libraryWords.clear();
		catalogWords.clear();
		
		for(int i = 0; i < words.size; i++) {
			Voc word = words.get(i);
			catalogWords.add(word);
			
			// contains with false compares by equals rather than identity, so an equal Voc
			// instance in the learned list counts as learned.
			if(!packs.contains(word, false)) libraryWords.add(word);
		}
		InputDispatcher.activate(this);
	}
	
	@Override
	public void reset() {
		if(!loaded) return;
		
		window.cancel();
		loaded = false;
		InputDispatcher.remove(this);
	}
	
	@Override
	public void update(float dt) {
		window.update(dt);
	}
	
	@Override
	public void draw(SpriteBatch sb, float x, float y) {
		window.render(sb, x, y);
		
		if(!loaded) return;
		
		if(!window.hasSelection()) {
			CornerDrawer.drawCorners(sb, window.getX() - 2, window.getY() - 2, window.getWidth() + 4, window.getHeight() + 4);
		} else {
			Voc item = window.getSelectedItem();
			if(item != null) {
				// words not learned yet stay hidden
				String desc;
				if(libraryWords.contains(item)) desc = "? ? ? ? ? ? ?";
				else desc = "Lv" + item.getLevel() + " " + item.name() + ": " + item.getDescription();
				
				FontRegistry.draw(sb, desc, x + 54, y + 11, -1, 0, "font_dialog");
			}
		}
	}
	
	@Override
	public void dispose() {}
	
	@Override
	public boolean onEvent(EmptyTouchEvent e) {
		// Only an up press is handled: it enters the window when nothing is selected yet, and it
		// is consumed either way.
		if(e.isPressed() && e.isUp()) {
			if(!window.hasSelection()) window.confirm();
			return true;
		}
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent e) {
		return false;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

}

/*
 * Keeps an ordered list of Voc cards whose display name is recomputed through ComboNames.comboName
 * after each change. Every mutator (append, insert, set, remove by index or object, swap, clear)
 * calls refresh once it has done its work. It can also average the role colors of its cards and
 * count cards by role.
 */
package com.norlatra.vg.profile;

import com.badlogic.gdx.graphics.Color;
import com.norlatra.vg.util.CountingList;
import com.norlatra.vg.voc.ComboNames;
import com.norlatra.vg.voc.Role;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public final class CardDeck
extends
	CountingList<Voc> {
	
	/**
	 * The same Color instance is returned on every call to getAverageColor, so a later call
	 * overwrites a color the caller still holds.
	 */
	private Color tint = new Color();
	
	public CardDeck() {
		super(null, 4);
		refresh();
	}
	
	/**
	 * Each id is looked up in VocCatalog and appended through addCard, so the name is refreshed
	 * after every card, and once more by this().
	 */
	public CardDeck(final int...ids) {
		this();
		for (int i = 0; i < ids.length; i++) {
			addCard(VocCatalog.findById(ids[i]));
		}
	}
	
	/**
	 * Averages r, g and b over the role colors of non-null cards, with alpha 1; an empty deck
	 * gives white. Example: a red (1,0,0) and a blue (0,0,1) card give (0.5,0,0.5).
	 */
	public Color getAverageColor() {
		if (size() == 0) {
			this.tint.set(1, 1, 1, 1);
		} else {
			float total = 0;
			this.tint.set(0, 0, 0, 1);
			for (int i = 0; i < size(); i++) {
				final Voc voc = get(i);
				if (voc != null) {
					final Color color = get(i).getRole().getColor();
					this.tint.r += color.r;
					this.tint.g += color.g;
					this.tint.b += color.b;
					total++;
				}
			}
			this.tint.r /= total;
			this.tint.g /= total;
			this.tint.b /= total;
		}
		return this.tint;
	}
	
	public boolean addCard(final Voc voc) {
		final boolean added = super.add(voc);
		refresh();
		return added;
	}
	
	private Voc removeCardAt(final int index) {
		final Voc voc = super.remove(index);
		refresh();
		return voc;
	}
	
	@Override
	public boolean remove(final Object object) {
		// Routes through removeCardAt so that removing by object also refreshes the name.
		final Voc voc = removeCardAt(indexOf(object));
		if (voc != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public void swapItems(final int i, final int j) {
		super.swapItems(i, j);
		refresh();
	}
	
	@Override
	public void clear() {
		super.clear();
		refresh();
	}
	
	// Keeps the list's name in line with its current cards
	private void refresh() {
		setName(ComboNames.comboName(this));
	}
	
	/**
	 * Compares roles by identity and skips null entries.
	 */
	public int countByType(final Role type) {
		int count = 0;
		for (int i = 0; i < size(); i++) {
			final Voc voc = get(i);
			if (voc != null && voc.getRole() == type) {
				count++;
			}
		}
		return count;
	}
	
	@Override
	public void add(final int index, final Voc voc) {
		super.add(index, voc);
		refresh();
	}
	
	@Override
	public boolean add(final Voc voc) {
		return addCard(voc);
	}
	
	@Override
	public Voc set(final int index, final Voc voc) {
		final Voc oldVoc = super.set(index, voc);
		refresh();
		return oldVoc;
	}
	
	@Override
	public Voc remove(final int index) {
		return removeCardAt(index);
	}
}

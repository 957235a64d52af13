/*
 * Owns the player's collection of Voc programs together with a list of Deck objects, one of which
 * is current. Each card added goes through addCard, which stores a copy when an equal card is
 * already held and registers the stored card with VocabProgress.instance. That instance must
 * therefore exist before cards are added. loadDefaults resets to ten starter cards placed into the
 * current deck. JSON holds the cards as "value:amount" strings, the index of the current deck, and
 * each deck as written by Deck.write.
 */
package com.norlatra.vg.profile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.CountingList;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public final class ProgramManager
extends
	CountingList<Voc>
implements
	Serializable {

	/**
	 * Set by each constructor call to the most recent manager.
	 */
	public static ProgramManager instance;

	private Deck currentDeck;
	private Array<Deck> decks;
	
	public ProgramManager() {
		super("PROGRAMS", 1000);
		instance = this;
		decks = new Array<>(5);
		// Each deck is built with a reference to this manager. The starting deck is both stored in
		// the list and made current.
		decks.add(currentDeck = new Deck(this));
	}
	
	public void loadDefaults() {
		clear();
		// The current deck object is kept, emptied and put back after the list is cleared, so it
		// survives a reset.
		currentDeck.clearSlots();
		decks.clear();
		decks.add(currentDeck);
		
		addCopies(VocCatalog.findById(10010), 1);
		addCopies(VocCatalog.findById(10016), 1);
		addCopies(VocCatalog.findById(10110), 1);
		addCopies(VocCatalog.findById(10116), 1);
		addCopies(VocCatalog.findById(10210), 1);
		addCopies(VocCatalog.findById(10216), 1);
		addCopies(VocCatalog.findById(10310), 1);
		addCopies(VocCatalog.findById(10316), 1);
		addCopies(VocCatalog.findById(10422), 1);
		addCopies(VocCatalog.findById(10423), 1);
		
		// The index divided by 4 puts the ten cards in groups of four: indices 0 to 3 go to slot
		// 0, 4 to 7 to slot 1, and 8 and 9 to slot 2.
		for (int i = 0; i < size(); i++)
			addCardToDeck(get(i), i / 4);
		
		currentDeck.setName("Default Pack");
	}
	
	@Override
	public void clear() {
		// Also empties the deck list but leaves currentDeck untouched. loadDefaults and read
		// re-establish it.
		super.clear();
		decks.clear();
	}
	
	public boolean addCard(final Voc voc) {
		Voc addVoc = voc;
		// A card already in the list is replaced by its copy, so the list never holds the same
		// instance twice. VocabProgress only learns cards that were actually added.
		if (contains(addVoc)) {
			addVoc = voc.copy();
		}
		final boolean added = super.add(addVoc);
		if (added)
			VocabProgress.instance.learnVocab(addVoc);
		return added;
	}
	
	public int addCardToDeck(final Voc voc, final int deckIndex) {
		return currentDeck.addVoc(voc, deckIndex);
	}
	
	public int tryAddToCurrentDeck(final Voc voc) {
		if (currentDeck.removeVoc(voc)) {
			return 1;
		}
		return 0;
	}
	
	public void setCurrentDeck(final Deck deck) {
		this.currentDeck = deck;
	}
	
	public Deck getCurrentDeck() {
		return this.currentDeck;
	}
	
	public Array<Deck> getDecks() {
		return decks;
	}
	
	public boolean hasCardId(final int id) {
		for (int i = 0; i < size(); i++) {
			final Voc voc = get(i);
			if (voc.count() == id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void write(final Json json) {
		// == Write Vocs ==
		json.writeArrayStart("vocs");
		// Tracks count() values already written, so each value appears once with its countOf
		// amount, for example "10010:2".
		final Array<Integer> writtenVocs = new Array<>(size());
		for (int i = 0; i < size(); i++) {
			final Voc voc = get(i);
			if (!writtenVocs.contains(voc.count(), false)) {
				json.writeValue(new StringBuilder()
					.append(voc.count()).append(":").append(countOf(voc)).toString());
				writtenVocs.add(voc.count());
			}
		}
		json.writeArrayEnd();
		
		// == Write Deck ==
		json.writeValue("current", decks.indexOf(currentDeck, true));
		json.writeObjectStart("decks");
		for (int i = 0; i < decks.size; i++) {
			json.writeObjectStart("");
			decks.get(i).write(json);
			json.writeObjectEnd();
		}
		json.writeObjectEnd();
	}

	@Override
	public void read(final Json json, final JsonValue jsonData) {
		// == Read Vocs ==
		clear();
		final JsonValue readVocIds = jsonData.get("vocs");
		for (int i = 0; i < readVocIds.size; i++) {
			// Splits each entry on ":". The first part is the catalog id and the second part is
			// the number of copies.
			final String[] parts = readVocIds.getString(i).split(":");
			final Voc voc = VocCatalog.findById(Integer.parseInt(parts[0]));
			addCopies(voc, Integer.parseInt(parts[1]));
		}
		
		// == Read Deck ==
		final JsonValue readDeck = jsonData.get("decks");
		for (int i = 0; i < readDeck.size; i++) {
			decks.add(new Deck(this, readDeck.get(i)));
		}
		// The decks are appended to the list that clear emptied, and the current one is chosen by
		// the saved index.
		currentDeck = decks.get(jsonData.getInt("current"));
	}

	@Override
	public boolean add(final Voc voc) {
		return addCard(voc);
	}
}

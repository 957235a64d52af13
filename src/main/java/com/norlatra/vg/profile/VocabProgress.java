/*
 * Tracks which vocabulary entries the player has learned and which are still marked new.
 * learnVocab stores one copy per count() value, keeps the learned list sorted, and marks that copy
 * as new until removeNewVoc clears it. getSummary compares the learned Tier A and Tier S counts
 * with the totals in the catalog. JSON stores both lists as count() values, and loading replays
 * learnVocab.
 */
package com.norlatra.vg.profile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.voc.Tier;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public final class VocabProgress
implements
	Serializable {

	public static VocabProgress instance;
	
	/**
	 * learnedVocs stays sorted and unique by count(). newVocs holds the entries not yet
	 * acknowledged.
	 */
	private Array<Voc> learnedVocs, newVocs;

	public VocabProgress() {
		instance = this;
		this.learnedVocs = new Array<>(180);
		this.newVocs = new Array<>();
	}
	
	public void clear() {
		this.learnedVocs.clear();
		this.newVocs.clear();
	}
	
	public void learnVocab(final Voc voc) {
		if (voc == null) {
			return;
		}
		// Deduplicates by count() value rather than by instance, so a second copy of a learned
		// card is ignored.
		boolean found = false;
		for (int i = 0; i < this.learnedVocs.size; i++) {
			if (this.learnedVocs.get(i).count() == voc.count()) {
				found = true;
				break;
			}
		}
		if (!found) {
			// Stores a copy rather than the caller's instance. It is sorted in after each insert,
			// using the natural ordering of Voc.
			final Voc newVoc = voc.copy();
			this.learnedVocs.add(newVoc);
			this.learnedVocs.sort();
			addNewVoc(newVoc);
		}
	}
	
	public boolean hasNewVocs() {
		if (this.newVocs.size > 0) {
			return true;
		}
		return false;
	}
	
	public boolean hasNewVocId(final int id) {
		for (int i = 0; i < this.newVocs.size; i++) {
			if (this.newVocs.get(i).count() == id) {
				return true;
			}
		}
		return false;
	}
	
	private void addNewVoc(final Voc voc) {
		if (voc == null) {
			return;
		}
		// Uses equals, not identity, to avoid a duplicate new mark.
		if (!this.newVocs.contains(voc, false)) {
			this.newVocs.add(voc);
		}
	}
	
	public void removeNewVoc(final int id) {
		// Removes only the first entry whose count() value matches the id.
		for (int i = 0; i < this.newVocs.size; i++) {
			if (this.newVocs.get(i).count() == id) {
				this.newVocs.removeIndex(i);
				return;
			}
		}
	}
	
	/**
	 * Yields text such as "Ace: 3/12  Standard: 40/150".
	 */
	public String getSummary() {
		return new StringBuilder()
			.append("Ace: ")
			.append(countLearnedAce())
			.append("/")
			.append(countAceTotal())
			.append("  Standard: ")
			.append(countLearnedStandard())
			.append("/")
			.append(countStandardTotal())
			.toString();
	}
	
	private int countLearnedAce() {
		int count = 0;
		for (int i = 0; i < this.learnedVocs.size; i++) {
			if (this.learnedVocs.get(i).getTier() == Tier.A) {
				count++;
			}
		}
		return count;
	}
	
	public Array<Voc> getLearnedVocs() {
		return this.learnedVocs;
	}
	
	/**
	 * Rescans the whole catalog on every call.
	 */
	private static int countAceTotal() {
		final Array<Voc> vocs = VocCatalog.getCatalog();
		int count = 0;
		for (int i = 0; i < vocs.size; i++) {
			if (vocs.get(i).getTier() == Tier.A) {
				count++;
			}
		}
		return count;
	}

	private int countLearnedStandard() {
		int count = 0;
		for (int i = 0; i < this.learnedVocs.size; i++) {
			if (this.learnedVocs.get(i).getTier() == Tier.S) {
				count++;
			}
		}
		return count;
	}
	
	private static int countStandardTotal() {
		final Array<Voc> vocs = VocCatalog.getCatalog();
		int count = 0;
		for (int i = 0; i < vocs.size; i++) {
			if (vocs.get(i).getTier() == Tier.S) {
				count++;
			}
		}
		return count;
	}
	
	@Override
	public void write(final Json json) {
		json.writeArrayStart("vocs");
		for (int i = 0; i < this.learnedVocs.size; i++) {
			json.writeValue(this.learnedVocs.get(i).count());
		}
		json.writeArrayEnd();
		
		json.writeArrayStart("newVocs");
		for (int i = 0; i < this.newVocs.size; i++) {
			json.writeValue(this.newVocs.get(i).count());
		}
		json.writeArrayEnd();
	}

	@Override
	public void read(final Json json, final JsonValue jsonData) {
		// Replaying learnVocab marks every loaded entry as new. When "newVocs" is present those
		// marks are cleared and rebuilt from it; a save without that key keeps all learned entries
		// marked new. Ids not found in the catalog are ignored, because both learnVocab and
		// addNewVoc return on null.
		clear();
		final int[] readVocs = jsonData.get("vocs").asIntArray();
		for (int i = 0; i < readVocs.length; i++) {
			learnVocab(VocCatalog.findById(readVocs[i]));
		}
		if (jsonData.has("newVocs")) {
			this.newVocs.clear();
			final int[] readNewVocs = jsonData.get("newVocs").asIntArray();
			for (int i = 0; i < readNewVocs.length; i++) {
				addNewVoc(VocCatalog.findById(readNewVocs[i]));
			}
		}
	}
}

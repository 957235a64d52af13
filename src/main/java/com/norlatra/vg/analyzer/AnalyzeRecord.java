package com.norlatra.vg.analyzer;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.battle.entity.EntityDatabase;

/** Contains information about an {@link EntityData}.  Works with how much has been analyzed. */
public class AnalyzeRecord implements Json.Serializable {
	EntityData info;
	
	/** The progress is defined by this (info cost) */
	private int points = 0;
	
	/** Returns true if all points/info for an entry have been collected.
	 * @return true if this entry is complete, false otherwise.  Also returns true if the info cost is zero or less. */
	public final boolean isComplete() {
		// Exactly 1 is reached when points equal the info cost, or when the cost is zero or less.
		return this.getProgress() == 1;
	}
	
	/** Adds information on an entity to this entry.
	 * @param amount the amount of information to add; if .isComplete(), does nothing.  Does nothing for 0 or a negative number. */
	public final void addPoints(int amount) {
		if (this.isComplete() || amount <= 0) {
			return;
		}
		this.points += amount;
		int max;
		
		// Clamps points to the info cost. A cost of 50 with 40 points plus 20 gives 50.
		if (this.points > (max = this.info.getInfoCost())) {
			this.points = max;
		}
	}
	
	/** Returns how close to finished this is, or how much info it has compared to how much it needs.  < 1 = !.isComplete(). */
	public final float getProgress() {
		final int sum;
		
		// A cost of zero or less counts as fully analyzed, which also avoids dividing by zero.
		if ((sum = this.info.getInfoCost()) <= 0) {
			return 1;
		}
		// For example, 15 points of 60 gives .25.
		return this.points / (float)sum;
	}
	
	
	
	// Persistence.
	//  =========================================================================================
	@Override public void write(Json json) {
		json.writeObjectStart("");
		//  => Entity is written by its number.
		json.writeValue("entity", this.info.count());
		json.writeValue("points", this.points);
		json.writeObjectEnd();
	}
	@Override public void read(Json json, JsonValue value) {
		this.info = EntityDatabase.findById(value.getInt("entity"));
		this.points = (int)value.getInt("points");
	}
	
	
	
	// Setup methods.
	//  =========================================================================================
	/** Empty constructor for deserialization. */
	public AnalyzeRecord() {}
	
	/** Creates a new entry for the given entity.
	 * @param info the entity; must not be null */
	public AnalyzeRecord(EntityData info) {
		// Rejecting null here keeps getProgress and addPoints from dereferencing a missing entity.
		if (info == null) {
			throw new NullPointerException("info");
		}
		this.info = info;
	}
	
	
	
	// Getters/setters.
	//  =========================================================================================
	public final EntityData getInfo() {
		return this.info;
	}
	public final int getPoints() {
		return this.points;
	}
}

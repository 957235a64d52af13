package com.norlatra.vg.analyzer;

import com.norlatra.vg.battle.entity.EntityData;

/** A pending count of analysis points for an entity. */
public final class Tally {
	EntityData info;
	int count;
	
	public final EntityData getInfo() {
		return this.info;
	}
	public final int getCount() {
		return this.count;
	}
	
	/**
	 * The count starts at the given value; AnalyzerManager increments it per recorded defeat.
	 */
	public Tally(EntityData info, int count) {
		this.info = info;
		this.count = count;
	}
}

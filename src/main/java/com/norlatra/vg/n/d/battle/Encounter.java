/*
 * Holds one encounter's enemy unit ids; the name argument is not kept.
 */
package com.norlatra.vg.n.d.battle;

public final class Encounter {
	public Encounter(String encounterName, int... unitIds) {
		this.unitIds = unitIds;
	}

	int[] unitIds;
}

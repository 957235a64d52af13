/*
 * Builds a fixed list of seven encounters once, in the static initializer, and returns one chosen
 * uniformly at random on each call.
 */
package com.norlatra.vg.n.d.battle;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public final class EncounterTable {
	private static Array encounters;
	public static Encounter randomEncounter(){
		// MathUtils.random includes both bounds, so size-1 is the last valid index.
		return (Encounter) encounters.get(MathUtils.random(0, encounters.size-1));
	}

	static {
		encounters = new Array();
		encounters.add(new Encounter("Easy",200, 201, 201, 202));
		encounters.add(new Encounter("Bombarbaras",200, 202, 202, 205, 202));
		encounters.add(new Encounter("Beelets",204, 204, 200, 204, 100));
		encounters.add(new Encounter("Neos",101, 101, 101, 200));
		encounters.add(new Encounter("Turrets",200, 200, 204, 205));
		encounters.add(new Encounter("Mix",100, 200, 205, 204));
		encounters.add(new Encounter("Mix 2",101, 201, 202, 203));
	}
	
}

package com.norlatra.vg.battle.entity;

/** Represents a battle faction. */
public enum Faction
{
	ENEMY,
	NEUTRAL,
	FRIENDLY;
	
	/** Get the "opposite" faction. */
	public final Faction opposite()
	{
		if (this == ENEMY) {
			return FRIENDLY;
		}
		if (this == FRIENDLY) {
			return ENEMY;
		}
		// NEUTRAL has no opposite and maps to itself.
		return this;
	}
}

/*
 * A timed highlight on a cell. remaining is a delay; once it is spent and value is positive the
 * impact is ready, and value counts down until both are at or below zero and BattleMap removes it.
 */
package com.norlatra.vg.battle.map;

public final class Impact implements Comparable {
	boolean persistent;
	float value;
	float remaining;

	public final boolean isReady() {
		return value > 0f && remaining <= 0f;
	}

	@Override
	public final int compareTo(Object object) {
		final Impact other = (Impact) object;
		final Impact impact = this;

		if (other == null) return 0;

		// Orders by remaining delay, then by value, both ascending; an impact with remaining 0
		// sorts before one with 0.5.
		return Float.valueOf((float) impact.remaining).compareTo(other.remaining) != 0 ? Float.valueOf((float) impact.remaining).compareTo(other.remaining) :
				  Float.valueOf((float) impact.value).compareTo(other.value);
	}
}

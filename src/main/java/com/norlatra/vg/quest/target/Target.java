package com.norlatra.vg.quest.target;

/**
 * What a task points at, by id.
 */
public final class Target {
	private int id;

	public final int getId() {
		return id;
	}
}

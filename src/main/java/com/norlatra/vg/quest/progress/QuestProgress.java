package com.norlatra.vg.quest.progress;

import com.badlogic.gdx.utils.Array;

/**
 * The tasks of a started quest.
 */
public final class QuestProgress {
	private Array tasks = new Array();

	public final Array getTasks() {
		return tasks;
	}
}

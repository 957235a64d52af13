package com.norlatra.vg.quest.progress;

import com.badlogic.gdx.utils.ObjectMap;
import com.norlatra.vg.quest.Quest;

/**
 * Keeps the progress of each quest; null for a quest not started.
 */
public final class QuestTracker {
	public static QuestTracker instance = new QuestTracker();

	private ObjectMap progress = new ObjectMap();

	public final QuestProgress getProgress(Quest quest) {
		return (QuestProgress) progress.get(quest);
	}
}

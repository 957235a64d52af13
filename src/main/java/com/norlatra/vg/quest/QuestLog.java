package com.norlatra.vg.quest;

import com.badlogic.gdx.utils.Array;

/**
 * The quests the player has taken on.
 */
public final class QuestLog {
	private static Array activeQuests = new Array();

	public static Array getActiveQuests() {
		return activeQuests;
	}
}

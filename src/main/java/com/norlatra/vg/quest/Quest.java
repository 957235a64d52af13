package com.norlatra.vg.quest;

/**
 * A quest; QuestTracker holds its progress.
 */
public class Quest {
}

package com.norlatra.vg.quest.progress;

/**
 * One step of a quest.
 */
public abstract class QuestTask {
}

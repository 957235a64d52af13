/*
 * A quest task that holds a single target and returns it through a getter.
 */
package com.norlatra.vg.quest.progress.tasks;

import com.norlatra.vg.quest.progress.QuestTask;
import com.norlatra.vg.quest.target.Target;

/**
 * Done by activating its target.
 */
public final class ActivateTask extends QuestTask {
	private Target target;

	public final Target getTarget() {
		return target;
	}
}

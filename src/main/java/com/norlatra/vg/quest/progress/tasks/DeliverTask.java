package com.norlatra.vg.quest.progress.tasks;

import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.quest.progress.QuestTask;

/**
 * Done by bringing something to its recipient.
 */
public final class DeliverTask extends QuestTask {
	private Npc recipient;

	public final Npc getRecipient() {
		return recipient;
	}
}

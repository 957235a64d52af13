package com.norlatra.vg.skill;

import com.norlatra.vg.voc.Role;

/** Unlockable skill list for the Exec Ace Skill */
public final class ExecutionAceSkill extends AceSkill {

	public ExecutionAceSkill() {
		// Entry i of the ID list unlocks at entry i of the threshold list.
		super(Role.EXECUTION, new int[] {
                10402, 10400, 10405, 10403, 10407, 10401, 10408, 10406, 10404, 10409
                },
                new int[] { 1, 3, 6, 8, 10, 13, 15, 16, 18, 20 });
	}
}

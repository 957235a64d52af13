package com.norlatra.vg.skill;

import com.norlatra.vg.voc.Role;

/** Unlockable skill list for the Guard Ace Skill */
public final class GuardAceSkill extends AceSkill {

	public GuardAceSkill() {
		// Entry i of the ID list unlocks at entry i of the thresholds.
		super(Role.GUARD, new int[] {
                10100, 10101, 10104, 10102, 10106, 10107, 10103, 10105, 10108, 10109
                },
                new int[] { 1, 2, 4, 7, 10, 13, 14, 16, 18, 20 });
	}
}

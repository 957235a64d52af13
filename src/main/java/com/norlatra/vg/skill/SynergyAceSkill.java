package com.norlatra.vg.skill;

import com.norlatra.vg.voc.Role;

/** Unlockable skill list for the Synergy Ace Skill */
public final class SynergyAceSkill extends AceSkill {

	public SynergyAceSkill() {
		// Entry i of the ID list unlocks at entry i of the thresholds.
		super(Role.SYNERGY, new int[] {
                10200, 10202, 10204, 10206, 10208, 10201, 10203, 10205, 10207, 10209
                },
                new int[] { 1, 2, 5, 6, 9, 12, 14, 16, 19, 20 });
	}
}

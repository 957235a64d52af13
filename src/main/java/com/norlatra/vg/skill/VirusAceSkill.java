package com.norlatra.vg.skill;

import com.norlatra.vg.voc.Role;

/** Unlockable skill list for the Virus Ace Skill */
public final class VirusAceSkill extends AceSkill {

	public VirusAceSkill() {
		// Entry i of the ID list unlocks at entry i of the thresholds.
		super(Role.VIRUS, new int[] {
                10300, 10302, 10304, 10306, 10308, 10301, 10303, 10305, 10307, 10309
                },
                new int[] { 1, 3, 5, 8, 10, 11, 13, 15, 18, 20 });
	}
}

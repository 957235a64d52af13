package com.norlatra.vg.skill;

import com.norlatra.vg.voc.Role;

/** Unlockable skill list for the Attack Ace Skill */
public final class AttackAceSkill extends AceSkill {

	public AttackAceSkill() {
		// Entry i of the ID list unlocks at entry i of the thresholds.
		super(Role.ATTACK, new int[] {
                10000, 10003, 10006, 10001, 10004, 10008, 10002, 10007, 10005, 10009
                },
                new int[] { 1, 3, 4, 7, 9, 10, 12, 14, 17, 20 });
	}
}

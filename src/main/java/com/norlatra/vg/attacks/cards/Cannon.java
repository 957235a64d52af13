/*
 * Configures Cannon as a DelayedAttackSkill aimed at an enemy in the same row, passing two extra
 * floats and a false final flag; copy returns a new Cannon.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.skill.base.DelayedAttackSkill;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Cannon extends DelayedAttackSkill {
    public Cannon() {
        super(0, "Cannon", 1, 0.3f, TargetMode.SAME_ROW_ENEMY, 0.1f, 0.03f, new ProgramPreset(Element.NORMAL), false);
    }

    @Override
    public final Attack copy() {
        return new Cannon();
    }
}

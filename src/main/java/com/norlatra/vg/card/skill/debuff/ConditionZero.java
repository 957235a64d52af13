/*
 * Declares Condition Zero, id 99, as a closest-enemy Attack using a NORMAL-element preset, and
 * copy simply constructs another Condition Zero.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class ConditionZero extends Attack {

    public ConditionZero()
    {
        super(99, "Condition Zero", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new ConditionZero();
    }
}

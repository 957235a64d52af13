/*
 * A TargetBuffSkill built with fixed constructor values and no target override, so which unit it
 * reaches is left to that base class; copy returns a fresh DefUpPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.TargetBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class DefUpPlus extends TargetBuffSkill {

    //█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

    public DefUpPlus() {
        // Mirrors DefUp with a second float of .5, the positive counterpart of DefDownPlus.
        super(159, "Def-Up+", 1, 0f, .5f, 0f, 0f);
    }

    //█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

    @Override
    public Attack copy() {
        return new DefUpPlus();
    }

}

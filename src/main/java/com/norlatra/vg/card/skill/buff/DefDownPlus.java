/*
 * A ClosestEnemyBuffSkill built with fixed constructor values and no target override, so target
 * choice is left to that base class; copy returns a fresh DefDownPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class DefDownPlus extends ClosestEnemyBuffSkill {

    //█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

    public DefDownPlus() {
        // Mirrors DefDown with a second float of -.5 instead of -.25.
        super(171, "Def-Down+", 1, 0f, -.5f, 0f, 0f);
    }

    //█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

    @Override
    public Attack copy() {
        return new DefDownPlus();
    }

}

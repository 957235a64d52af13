/*
 * A ClosestEnemyBuffSkill built with fixed constructor values and no target override, so target
 * choice is left to that base class; copy returns a fresh DefDown.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class DefDown extends ClosestEnemyBuffSkill {

    //█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

    public DefDown() {
        // Only the second float is non-zero; DefDownPlus doubles it to -.5.
        super(170, "Def-Down", 1, 0f, -.25f, 0f, 0f);
    }

    //█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

    @Override
    public Attack copy() {
        return new DefDown();
    }

}

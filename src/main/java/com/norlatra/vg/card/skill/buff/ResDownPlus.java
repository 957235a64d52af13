/*
 * A ClosestEnemyBuffSkill built with fixed constructor values and no target override, so target
 * choice is left to that base class; copy returns a fresh ResDownPlus.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class ResDownPlus extends ClosestEnemyBuffSkill {

    //█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

    public ResDownPlus() {
        // Same floats as DeatomPlus, with targets chosen by ClosestEnemyBuffSkill instead.
        super(173, "Res-Down+", 1, 0f, 0f, 0f, -.5f);
    }

    //█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

    @Override
    public Attack copy() {
        return new ResDownPlus();
    }

}

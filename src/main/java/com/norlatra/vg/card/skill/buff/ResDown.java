/*
 * A ClosestEnemyBuffSkill built with fixed constructor values and no target override, so target
 * choice is left to that base class; copy returns a fresh ResDown.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class ResDown extends ClosestEnemyBuffSkill {

    //█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

    public ResDown() {
        // Same floats as Deatom, but targets are chosen by ClosestEnemyBuffSkill rather than
        // excludeFaction.
        super(172, "Res-Down", 1, 0f, 0f, 0f, -.25f);
    }

    //█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

    @Override
    public Attack copy() {
        return new ResDown();
    }

}

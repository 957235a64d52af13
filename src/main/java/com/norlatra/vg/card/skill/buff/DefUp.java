/*
 * A TargetBuffSkill built with fixed constructor values and no target override, so which unit it
 * reaches is left to that base class; copy returns a fresh DefUp.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.skill.base.TargetBuffSkill;
import com.norlatra.vg.b.attack.Attack;

public final class DefUp extends TargetBuffSkill {

    //█ INSTANCE █████████████████████████████████████████████████████████████████████████████████████████████████████████████

    public DefUp() {
        // Second float is +.25, the positive counterpart of the -.25 used by DefDown.
        super(158, "Def-Up", 1, 0f, .25f, 0f, 0f);
    }

    //█ OVERRIDDEN METHODS ███████████████████████████████████████████████████████████████████████████████████████████████████

    @Override
    public Attack copy() {
        return new DefUp();
    }

}

/*
 * Declares Str-Down+, the same as Str-Down but with id 169 and -0.5 as the first float.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;

public final class StrDownPlus extends ClosestEnemyBuffSkill {

    public StrDownPlus()
    {
        super(169, "Str-Down+", 1, -0.5f, 0, 0, 0);
    }

    @Override
    public Attack copy() {
        return new StrDownPlus();
    }

}

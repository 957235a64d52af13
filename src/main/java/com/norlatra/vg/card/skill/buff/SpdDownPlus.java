/*
 * Declares Spd-Down+, the same as Spd-Down but with id 175 and -0.5 as the third float.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;

public final class SpdDownPlus extends ClosestEnemyBuffSkill {

    public SpdDownPlus()
    {
        super(175, "Spd-Down+", 1, 0, 0, -0.5f, 0);
    }

    @Override
    public Attack copy() {
        return new SpdDownPlus();
    }

}

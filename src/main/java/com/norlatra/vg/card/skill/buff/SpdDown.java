/*
 * Declares Spd-Down, a ClosestEnemyBuffSkill with id 174 that sets only the third float, to -0.25.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;

public final class SpdDown extends ClosestEnemyBuffSkill {

    public SpdDown()
    {
        super(174, "Spd-Down", 1, 0, 0, -0.25f, 0);
    }

    @Override
    public Attack copy() {
        return new SpdDown();
    }

}

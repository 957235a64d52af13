/*
 * Declares Str-Down, a ClosestEnemyBuffSkill with id 168 that sets only the first float, to -0.25.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.ClosestEnemyBuffSkill;

public final class StrDown extends ClosestEnemyBuffSkill {

    public StrDown()
    {
        super(168, "Str-Down", 1, -0.25f, 0, 0, 0);
    }

    @Override
    public Attack copy() {
        return new StrDown();
    }

}

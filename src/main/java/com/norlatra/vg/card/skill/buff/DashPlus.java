/*
 * Declares Dash+, identical to Dash except for id 145 and 0.5 instead of 0.25 in the third float.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.BuffSkill;

public final class DashPlus extends BuffSkill {

    public DashPlus()
    {
        super(145, "Dash+", 1, 0, 0, 0.5f, 0);
    }

    @Override
    public Attack copy() {
        return new DashPlus();
    }

    /**
     * Reads the battle singleton and the user's element on every call, so the result follows
     * whatever objects are in the battle at that moment.
     */
    @Override
    public Array getTargets() {
        return Battle.instance.getObjects().filterFactionOrNeutral(getUser().getElement(), false);
    }
}

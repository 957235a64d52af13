/*
 * Declares Resilience, a BuffSkill with id 142 that sets only the fourth float to 0.25 and
 * overrides getTargets to filter the battle's objects by the user's element.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.BuffSkill;

public final class Resilience extends BuffSkill {
    public Resilience() {
        super(142, "Resilience", 1, 0, 0, 0, 0.25f);
    }

    /**
     * copy constructs a new Resilience from scratch instead of duplicating this instance.
     */
    @Override
    public Attack copy() {
        return new Resilience();
    }

    @Override
    public Array getTargets() {
        return Battle.instance.getObjects().filterFactionOrNeutral(getUser().getElement(), false);
    }
}

/*
 * Declares Resilience+, with id 143 and 0.5 as the fourth float, and otherwise the same as
 * Resilience, including its element-based target filter.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.BuffSkill;

public final class ResiliencePlus extends BuffSkill {
    public ResiliencePlus() {
        super(143, "Resilience+", 1, 0, 0, 0, 0.5f);
    }

    /**
     * copy constructs a new Resilience+ from scratch instead of duplicating this instance.
     */
    @Override
    public Attack copy() {
        return new ResiliencePlus();
    }

    @Override
    public Array getTargets() {
        return Battle.instance.getObjects().filterFactionOrNeutral(getUser().getElement(), false);
    }
}

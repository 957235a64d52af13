/*
 * Declares Mirror, id 100, as an Attack aimed at the closest enemy with a NORMAL-element preset
 * and nothing overridden except copy.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Mirror extends Attack {

    public Mirror()
    {
        super(100, "Mirror", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new Mirror();
    }
}

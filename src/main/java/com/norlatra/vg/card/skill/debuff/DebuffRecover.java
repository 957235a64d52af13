/*
 * Declares Debuff Recover, id 110, as an Attack that targets the closest enemy with a
 * NORMAL-element preset and adds no logic of its own.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class DebuffRecover extends Attack {

    public DebuffRecover()
    {
        super(110, "Debuff Recover", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new DebuffRecover();
    }
}

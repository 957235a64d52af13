/*
 * Water Summon gets all of its behaviour from the Attack constructor, with first argument 47 and
 * closest-enemy targeting; copy makes a new Water Summon.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class WaterSummon extends Attack {
    public WaterSummon() {
        super(47, "Water Summon", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new WaterSummon();
    }
}

/*
 * Declares Discharge, id 107, as an Attack aimed at the closest enemy through a NORMAL-element
 * preset, with nothing overridden except copy.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Discharge extends Attack {

    public Discharge()
    {
        super(107, "Discharge", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new Discharge();
    }
}

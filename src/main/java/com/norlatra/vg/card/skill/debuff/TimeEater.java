/*
 * Declares Time Eater, id 103, as a closest-enemy Attack using a NORMAL-element preset, and copy
 * returns a newly constructed Time Eater.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class TimeEater extends Attack {

    public TimeEater()
    {
        super(103, "Time Eater", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new TimeEater();
    }
}

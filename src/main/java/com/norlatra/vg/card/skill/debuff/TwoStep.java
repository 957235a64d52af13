/*
 * Declares Two-Step, id 22, as a closest-enemy Attack using a NORMAL-element preset, and copy
 * returns a newly constructed Two-Step.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class TwoStep extends Attack {

    public TwoStep()
    {
        super(22, "Two-Step", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new TwoStep();
    }
}

/*
 * Declares Burn+, id 94, as a closest-enemy Attack with a NORMAL-element preset, and copy returns
 * a newly built instance rather than a duplicate of this one.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class BurnPlus extends Attack {

    public BurnPlus()
    {
        super(94, "Burn+", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new BurnPlus();
    }
}

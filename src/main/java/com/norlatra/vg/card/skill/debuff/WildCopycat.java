/*
 * Declares Wild Copycat, id 78, as an Attack aimed at the closest enemy with a NORMAL-element
 * preset, and copy returns a newly constructed instance.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class WildCopycat extends Attack {

    public WildCopycat()
    {
        super(78, "Wild Copycat", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new WildCopycat();
    }
}

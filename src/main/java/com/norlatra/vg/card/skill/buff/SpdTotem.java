/*
 * Declares Spd Totem as a plain Attack with id 10, aimed at the closest enemy with a
 * NORMAL-element preset and no added behavior.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class SpdTotem extends Attack {

    public SpdTotem()
    {
        super(10, "Spd Totem", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new SpdTotem();
    }
}

/*
 * Declares Poison+, id 93, as a closest-enemy Attack with a NORMAL-element preset, and copy builds
 * a new instance from the constructor.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class PoisonPlus extends Attack {

    public PoisonPlus()
    {
        super(93, "Poison+", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new PoisonPlus();
    }
}

/*
 * Declares Induction, id 57, as an Attack aimed at the closest enemy through a NORMAL-element
 * preset, and copy constructs a fresh Induction.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Induction extends Attack {

    public Induction()
    {
        super(57, "Induction", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new Induction();
    }
}

/*
 * Freezer Spin takes all of its settings from the Attack constructor, including first argument 52
 * and closest-enemy targeting; copy returns a new instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class FreezerSpin extends Attack {
    public FreezerSpin() {
        super(52, "Freezer Spin", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new FreezerSpin();
    }
}

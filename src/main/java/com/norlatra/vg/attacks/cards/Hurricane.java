/*
 * Hurricane is a plain Attack with first argument 4 that aims at the closest enemy with a NORMAL
 * preset; copy constructs a new Hurricane.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Hurricane extends Attack {
    public Hurricane() {
        super(4, "Hurricane", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new Hurricane();
    }
}

/*
 * Wide Blade differs from the other plain cards only in its first argument, 8, and its name; copy
 * builds a newly constructed instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class WideBlade extends Attack {
    public WideBlade() {
        super(8, "Wide Blade", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new WideBlade();
    }
}

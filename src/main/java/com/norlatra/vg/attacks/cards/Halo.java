/*
 * Halo differs from the sibling plain cards only in its first argument, 87, and its name; copy
 * returns a newly built Halo.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Halo extends Attack {
    public Halo() {
        super(87, "Halo", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new Halo();
    }
}

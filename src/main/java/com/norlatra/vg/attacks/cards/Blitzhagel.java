/*
 * Blitzhagel has the same settings as the other plain cards here except its first argument, 63,
 * and its name; copy creates a new instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Blitzhagel extends Attack {
    public Blitzhagel() {
        super(63, "Blitzhagel", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new Blitzhagel();
    }
}

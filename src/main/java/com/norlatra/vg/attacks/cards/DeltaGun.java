/*
 * Delta Gun matches the other plain cards except for its first argument, 66, and its name; copy
 * returns a freshly constructed object.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class DeltaGun extends Attack {
    public DeltaGun() {
        super(66, "Delta Gun", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new DeltaGun();
    }
}

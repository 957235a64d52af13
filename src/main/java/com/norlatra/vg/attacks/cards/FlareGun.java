/*
 * Flare Gun is a plain Attack with first argument 31 that targets the closest enemy; copy builds a
 * fresh instance from the constructor.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class FlareGun extends Attack {
    public FlareGun() {
        super(31, "Flare Gun", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new FlareGun();
    }
}

/*
 * Humidity is configured with first argument 49, closest-enemy targeting and a NORMAL preset, and
 * copy hands back a fresh instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Humidity extends Attack {
    public Humidity() {
        super(49, "Humidity", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new Humidity();
    }
}

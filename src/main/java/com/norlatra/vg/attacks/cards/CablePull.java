/*
 * Cable Pull is configured only by its constructor: first argument 56, closest-enemy targeting and
 * a NORMAL preset, with copy returning a fresh instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class CablePull extends Attack {
    public CablePull() {
        super(56, "Cable Pull", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new CablePull();
    }
}

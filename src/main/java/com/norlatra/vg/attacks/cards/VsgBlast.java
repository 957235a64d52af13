/*
 * VSG Blast is a plain Attack with first argument 6, closest-enemy targeting and a NORMAL preset,
 * and copy returns a fresh instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class VsgBlast extends Attack {
    public VsgBlast() {
        super(6, "VSG Blast", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new VsgBlast();
    }
}

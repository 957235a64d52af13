/*
 * Data Halberd is set up entirely in its constructor with first argument 70 and closest-enemy
 * targeting, and copy creates a separate new instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class DataHalberd extends Attack {
    public DataHalberd() {
        super(70, "Data Halberd", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new DataHalberd();
    }
}

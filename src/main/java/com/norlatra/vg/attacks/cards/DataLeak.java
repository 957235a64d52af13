/*
 * Data Leak passes first argument 75, closest-enemy targeting and a NORMAL preset to Attack, and
 * copy returns a new Data Leak.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class DataLeak extends Attack {
    public DataLeak() {
        super(75, "Data Leak", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new DataLeak();
    }
}

/*
 * Hydro Wave is set up only by its constructor, with first argument 42, closest-enemy targeting
 * and a NORMAL preset; copy builds a new one.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class HydroWave extends Attack {
    public HydroWave() {
        super(42, "Hydro Wave", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new HydroWave();
    }
}

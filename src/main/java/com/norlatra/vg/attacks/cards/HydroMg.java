/*
 * Hydro-MG passes first argument 43 and closest-enemy targeting to Attack, and copy always returns
 * a newly constructed instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class HydroMg extends Attack {
    public HydroMg() {
        super(43, "Hydro-MG", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new HydroMg();
    }
}

/*
 * Fire Spiral passes first argument 37 and closest-enemy targeting with a NORMAL preset to Attack;
 * copy always returns a new Fire Spiral.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class FireSpiral extends Attack {
    public FireSpiral() {
        super(37, "Fire Spiral", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new FireSpiral();
    }
}

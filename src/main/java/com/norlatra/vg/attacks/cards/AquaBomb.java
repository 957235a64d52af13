/*
 * Sets up the Aqua Bomb card purely through constructor arguments, targeting the closest enemy;
 * copy returns a newly constructed instance rather than this one.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class AquaBomb extends Attack {
    public AquaBomb() {
        super(48, "Aqua Bomb", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new AquaBomb();
    }
}

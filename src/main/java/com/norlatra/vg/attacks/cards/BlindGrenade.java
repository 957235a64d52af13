/*
 * Blind Grenade is a plain Attack aimed at the closest enemy with a NORMAL preset, and copy
 * returns a new object built by the constructor.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class BlindGrenade extends Attack {
    public BlindGrenade() {
        super(85, "Blind Grenade", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new BlindGrenade();
    }
}

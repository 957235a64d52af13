/*
 * Death Stare is a plain Attack with first argument 104 that aims at the closest enemy with a
 * NORMAL preset; copy builds a new instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class DeathStare extends Attack {
    public DeathStare() {
        super(104, "Death Stare", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new DeathStare();
    }
}

/*
 * Elec Pistol is configured only by its constructor, with first argument 60, closest-enemy
 * targeting and a NORMAL preset; copy makes a new instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class ElecPistol extends Attack {
    public ElecPistol() {
        super(60, "Elec Pistol", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new ElecPistol();
    }
}

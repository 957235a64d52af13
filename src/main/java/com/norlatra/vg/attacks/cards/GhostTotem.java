/*
 * Ghost Totem is a plain Attack with first argument 9, closest-enemy targeting and a NORMAL
 * element preset; copy creates a separate new card.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class GhostTotem extends Attack {
    public GhostTotem() {
        super(9, "Ghost Totem", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new GhostTotem();
    }
}

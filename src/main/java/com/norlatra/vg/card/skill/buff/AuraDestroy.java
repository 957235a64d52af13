/*
 * Declares Aura Destroy as a plain Attack with id 89, aimed at the closest enemy through a
 * NORMAL-element preset and adding no behavior of its own.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class AuraDestroy extends Attack {

    public AuraDestroy()
    {
        super(89, "Aura Destroy", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    /**
     * copy builds a new Aura Destroy from the constructor rather than duplicating this instance.
     */
    @Override
    public Attack copy() {
        return new AuraDestroy();
    }
}

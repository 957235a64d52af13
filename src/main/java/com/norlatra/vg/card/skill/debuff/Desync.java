/*
 * Declares Desync, id 73, as a closest-enemy Attack with a NORMAL-element preset, and copy gives
 * back a freshly constructed Desync.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Desync extends Attack {

    public Desync()
    {
        super(73, "Desync", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new Desync();
    }
}

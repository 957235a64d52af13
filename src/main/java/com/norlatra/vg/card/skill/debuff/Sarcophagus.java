/*
 * Declares Sarcophagus, id 15, as an Attack aimed at the closest enemy through a NORMAL-element
 * preset, and copy constructs a fresh Sarcophagus.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Sarcophagus extends Attack {

    public Sarcophagus()
    {
        super(15, "Sarcophagus", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new Sarcophagus();
    }
}

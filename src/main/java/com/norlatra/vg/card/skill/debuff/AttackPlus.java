/*
 * Declares Attack+ as a plain Attack with id 92, aimed at the closest enemy through a
 * NORMAL-element preset, and it adds nothing beyond its constructor arguments.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class AttackPlus extends Attack {

    public AttackPlus()
    {
        super(92, "Attack+", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new AttackPlus();
    }
}

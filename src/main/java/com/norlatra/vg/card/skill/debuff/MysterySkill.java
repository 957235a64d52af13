/*
 * Declares the skill with id 105, whose name string is ???, as a closest-enemy Attack with a
 * NORMAL-element preset and no added behavior.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class MysterySkill extends Attack {

    public MysterySkill()
    {
        super(105, "???", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new MysterySkill();
    }
}

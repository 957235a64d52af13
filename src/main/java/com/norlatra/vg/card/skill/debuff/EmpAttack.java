/*
 * Declares the attack named E.M.P., id 62, as a closest-enemy Attack with a NORMAL-element preset
 * and no behavior beyond copy.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class EmpAttack extends Attack {

    public EmpAttack()
    {
        super(62, "E.M.P.", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new EmpAttack();
    }
}

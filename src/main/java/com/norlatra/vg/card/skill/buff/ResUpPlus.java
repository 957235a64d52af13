/*
 * Declares Res-Up+, matching Res-Up except for id 161 and a fourth float doubled to 0.5.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class ResUpPlus extends TargetBuffSkill {
    public ResUpPlus() {
        super(161, "Res-Up+", 1, 0, 0, 0, 0.5f);
    }

    @Override
    public Attack copy() {
        return new ResUpPlus();
    }
}

/*
 * Declares Spd-Up+, matching Spd-Up except for id 163 and a third float of 0.5.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class SpdUpPlus extends TargetBuffSkill {
    public SpdUpPlus() {
        super(163, "Spd-Up+", 1, 0, 0, 0.5f, 0);
    }

    @Override
    public Attack copy() {
        return new SpdUpPlus();
    }

}

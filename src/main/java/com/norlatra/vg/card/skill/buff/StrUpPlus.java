/*
 * Declares Str-Up+, matching Str-Up except for id 157 and a first float of 0.5.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class StrUpPlus extends TargetBuffSkill {
    public StrUpPlus() {
        super(157, "Str-Up+", 1, 0.5f, 0, 0, 0);
    }

    @Override
    public Attack copy() {
        return new StrUpPlus();
    }
}

/*
 * Declares Str-Up, a TargetBuffSkill with id 156 that sets only the first float, to 0.25.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class StrUp extends TargetBuffSkill {
    public StrUp() {
        super(156, "Str-Up", 1, 0.25f, 0, 0, 0);
    }

    @Override
    public Attack copy() {
        return new StrUp();
    }
}

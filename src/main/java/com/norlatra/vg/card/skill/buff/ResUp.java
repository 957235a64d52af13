/*
 * Declares Res-Up, a TargetBuffSkill with id 160 that sets only the fourth float, to 0.25.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class ResUp extends TargetBuffSkill {
    public ResUp() {
        super(160, "Res-Up", 1, 0, 0, 0, 0.25f);
    }

    @Override
    public Attack copy() {
        return new ResUp();
    }
}

/*
 * Declares Spd-Up, a TargetBuffSkill with id 162 that sets only the third float, to 0.25.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class SpdUp extends TargetBuffSkill {
    public SpdUp() {
        super(162, "Spd-Up", 1, 0, 0, 0.25f, 0);
    }

    @Override
    public Attack copy() {
        return new SpdUp();
    }

}

/*
 * Declares Batch, a TargetBuffSkill with id 147 that passes the same 0.5 value for all four of its
 * float arguments.
 */
package com.norlatra.vg.card.skill.buff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.TargetBuffSkill;

public final class Batch extends TargetBuffSkill {
    public Batch() {
        super(147, "Batch", 1, 0.5f, 0.5f, 0.5f, 0.5f);
    }

    @Override
    public Attack copy() {
        return new Batch();
    }

}

/*
 * Declares Dash, a BuffSkill with id 144 whose only nonzero float is 0.25 in the third position.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.BuffSkill;

public final class Dash extends BuffSkill {
    public Dash() {
        super(144, "Dash", 1, 0, 0, 0.25f, 0);
    }

    @Override
    public Attack copy() {
        return new Dash();
    }

    /**
     * Targets are taken from the current battle's objects and filtered by the user's element each
     * time this is called, so Battle.instance and a user must be set first.
     */
    @Override
    public Array getTargets() {
        return Battle.instance.getObjects().filterFactionOrNeutral(getUser().getElement(), false);
    }
}

/*
 * Declares Restatus, a BuffSkill with id 137 and -0.25 for all four floats, whose effect lands on
 * every battle object outside the user's element at the moment its charge runs out.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.skill.base.BuffSkill;
import com.norlatra.vg.battle.entity.BattleEntity;

public final class Restatus extends BuffSkill {
    public Restatus() {
        super(137, "Restatus", 1, -0.25f, -0.25f, -0.25f, -0.25f);
    }

    /**
     * The cooldown only advances while the skill is charged, and once it is uncharged later calls
     * do nothing, so the hits fire once, on the call where the charge runs out, not every frame.
     */
    @Override
    public void updateCooldown(float deltaTime) {
        if(isCharged())
        {
            super.updateCooldown(deltaTime);
            // Apply the effect to every target once the skill has been used up
            if(!isCharged())
            {
                // Targets are read when the charge ends, not when the skill was first used.
                Array objects = getTargets();
                for(int i = 0; i < objects.size; i++)
                {
                    ((BattleEntity) objects.get(i)).takeHit(getEffect()); }
                return;
            }
        }
    }

    @Override
    public Attack copy() {
        return new Restatus();
    }

    @Override
    public Array getTargets() {
        return Battle.instance.getObjects().excludeFaction(getUser().getElement());
    }
}

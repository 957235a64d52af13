/*
 * A timer task that sets one entity's turn-gauge priority to 0 when it runs, whatever value it
 * held before.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.battle.entity.BattleEntity;

final class RushResetTask extends Timer.Task {

    private final BattleEntity target;

    RushResetTask(Rush rush, BattleEntity self)
    {
        this.target = self;
    }

    @Override
    public void run() {
        target.getTurnGauge().setPriority(0);
    }
}

/*
 * Declares Rush, a self-targeted Attack with id 146 that raises its user's turn-gauge priority and
 * tints the user, then schedules a RushResetTask to put the priority back to 0 after 10 seconds.
 */
package com.norlatra.vg.card.skill.buff;

import com.badlogic.gdx.utils.Timer;
import java.util.Map;
import java.util.WeakHashMap;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.unit.ProgramPreset;

public final class Rush extends Attack {
    /**
     * Holds the one pending reset for each entity, and its weak keys keep this map from holding an
     * entity alive.
     */
    private static final Map<BattleEntity, Timer.Task> PENDING_RESETS = new WeakHashMap<BattleEntity, Timer.Task>();
    public Rush() {
        super(146, "Rush", 1, 0.3f, TargetMode.SELF, new ProgramPreset());
    }

    @Override
    public void startAttack() {
        super.startAttack();
        BattleEntity self = getUser();
        // Raise the user's turn priority for 10 seconds
        self.getTurnGauge().setPriority(3);
        self.tint(0.4f, 0.4f, 1.0f, 1.5f);
        Timer.Task resetTask = new RushResetTask(this, self);
        // Replacing and cancelling the earlier task makes a repeat use restart the window: a use
        // at 0 s and again at 6 s drops the priority at 16 s, not 10 s.
        Timer.Task previous = PENDING_RESETS.put(self, resetTask);
        if (previous != null) previous.cancel();
        Timer.instance().scheduleTask(resetTask, 10);
    }

    @Override
    public Attack copy() {
        return new Rush();
    }
}

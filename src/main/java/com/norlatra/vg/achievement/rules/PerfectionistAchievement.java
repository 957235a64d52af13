/*
 * Starts unlocked and locks the first time the battle's front unit is hurt; after that, the first
 * guard keeps it locked for good.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class PerfectionistAchievement extends Achievement {

    public PerfectionistAchievement() {
        super("Perfectionist", 140, true);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (!this.getUnlocked()) {
            return;
        }
        // The trigger is compared by reference with the front unit at the moment of the event, so
        // hurting any other object leaves the flag untouched.
        if (event.getTrigger() != Battle.instance.getFrontUnit()) {
            return;
        }
        if (event.getType() != EventType.BATTLE_OBJECT_HURT) {
            return;
        }
        this.setUnlocked(false);
    }
}

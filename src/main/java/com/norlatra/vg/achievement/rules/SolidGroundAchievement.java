/*
 * Starts unlocked and locks the first time the battle's front unit moves; events from other
 * objects or of other types are ignored.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class SolidGroundAchievement extends Achievement {

    public SolidGroundAchievement() {
        super("Solid Ground", 90, true);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (!this.getUnlocked()) {
            return;
        }
        // The check is by reference against the front unit at event time, so a move by a unit that
        // is no longer in front has no effect.
        if (event.getTrigger() != Battle.instance.getFrontUnit()) {
            return;
        }
        if (event.getType() != EventType.BATTLE_OBJECT_MOVED) {
            return;
        }
        this.setUnlocked(false);
    }
}

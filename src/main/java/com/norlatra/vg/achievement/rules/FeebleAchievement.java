/*
 * Starts locked and is re-evaluated on every hurt or healed event for the battle's current front
 * unit, so it can unlock and lock again as that unit's health changes.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class FeebleAchievement extends Achievement {

    public FeebleAchievement() {
        super("Feeble", 110, false);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (event.getType() != EventType.BATTLE_OBJECT_HURT && event.getType() != EventType.BATTLE_OBJECT_HEALED) {
            return;
        }
        final BattleEntity object = (BattleEntity) event.getTrigger();
        if (object != Battle.instance.getFrontUnit()) {
            return;
        }
        // Example: a health fraction of 0.3 unlocks it, and a later heal to 0.31 locks it again.
        this.setUnlocked(object.getHealthFraction() <= 0.3);
    }
}

/*
 * Starts unlocked at 100 points and adds the experience value of each enemy-faction entity spawned
 * in battle. It ignores other event types, other factions and entities without data.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class BattleWonAchievement extends Achievement {

    public BattleWonAchievement() {
        super("Battle Won", 100, true);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (event.getType() != EventType.BATTLE_OBJECT_SPAWNED) {
            return;
        }
        // The cast assumes that spawn events carry a BattleEntity as their trigger.
        final BattleEntity object = (BattleEntity) event.getTrigger();
        if (object.getElement() != Faction.ENEMY) {
            return;
        }
        if (object.getData() == null) {
            return;
        }
        // Example: spawning two enemies worth 15 and 25 exp raises the points from 100 to 140.
        this.setPoints(this.getPoints() + object.getData().getExp());
    }
}

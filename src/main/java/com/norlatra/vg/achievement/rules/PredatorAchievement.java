/*
 * Starts unlocked and follows which entity is being hurt. One hit on a different target while the
 * tracked one is still alive is tolerated, but a second such hit in a row locks the achievement.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class PredatorAchievement extends Achievement {

    /**
     * Changed only by valid hits, so a stray hit never moves the tracked target.
     */
    private BattleEntity lastTarget;
    /**
     * True after one hit on another target while lastTarget was alive; any valid hit clears it.
     */
    private boolean pendingHit;

    public PredatorAchievement() {
        super("Predator", 80, true);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (!this.getUnlocked()) {
            return;
        }
        if (event.getType() != EventType.BATTLE_OBJECT_HURT) {
            return;
        }
        final BattleEntity target = (BattleEntity) event.getTrigger();
        // A hit is valid while the previous target is the same one or no longer alive.
        final boolean valid = this.lastTarget == null || this.lastTarget == target || !this.lastTarget.isAlive();
        // Example: with A alive as the last target, hitting B sets pendingHit. Hitting B or C next
        // locks the achievement, while hitting A, or any target after A has died, clears
        // pendingHit.
        if (!valid && this.pendingHit) {
            this.setUnlocked(false);
            return;
        }
        if (valid) {
            this.lastTarget = target;
            this.pendingHit = false;
            return;
        }
        this.pendingHit = true;
    }
}

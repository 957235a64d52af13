/*
 * Starts unlocked and counts player role switches; the third switch locks it, and once it is
 * locked the first guard ignores every later event.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class DiehardAchievement extends Achievement {

    private int roleSwitches;

    public DiehardAchievement() {
        super("Diehard", 70, true);
        this.roleSwitches = 0;
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (!this.getUnlocked()) {
            return;
        }
        if (event.getType() != EventType.BATTLE_PLAYER_ROLE_SWITCHED) {
            return;
        }
        ++this.roleSwitches;
        // Two switches are tolerated: counts 1 and 2 keep it unlocked, and count 3 locks it.
        if (this.roleSwitches > 2) {
            this.setUnlocked(false);
        }
    }
}

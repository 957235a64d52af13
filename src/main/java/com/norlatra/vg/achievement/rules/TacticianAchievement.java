/*
 * Starts locked and counts player voc-used events; the fortieth use unlocks it, and from then on
 * events are ignored, so the count stays at 40.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class TacticianAchievement extends Achievement {

    private int vocCount;

    public TacticianAchievement() {
        super("Tactician", 50, false);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        // The guard is inverted compared with the other rules: only a locked achievement keeps
        // counting.
        if (this.getUnlocked()) {
            return;
        }
        if (event.getType() != EventType.BATTLE_PLAYER_VOC_USED) {
            return;
        }
        ++this.vocCount;
        if (this.vocCount >= 40) {
            this.setUnlocked(true);
        }
    }
}

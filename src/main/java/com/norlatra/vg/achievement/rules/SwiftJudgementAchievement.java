/*
 * Starts unlocked and counts player voc-used events; the fifteenth use locks it, and after that
 * the first guard stops any further counting.
 */
package com.norlatra.vg.achievement.rules;

import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;

public final class SwiftJudgementAchievement extends Achievement {

    private int vocCount;

    public SwiftJudgementAchievement() {
        super("Swift Judgement", 80, true);
    }

    @Override
    public final void onEvent(final GameEvent event) {
        if (!this.getUnlocked()) {
            return;
        }
        if (event.getType() != EventType.BATTLE_PLAYER_VOC_USED) {
            return;
        }
        ++this.vocCount;
        // Fourteen uses keep it unlocked; the fifteenth reaches the threshold.
        if (this.vocCount >= 15) {
            this.setUnlocked(false);
        }
    }
}

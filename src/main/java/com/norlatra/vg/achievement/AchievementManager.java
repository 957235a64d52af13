/*
 * Owns a fixed set of achievement rules. The constructor creates eight of them, and register both
 * stores each one and subscribes it to the EventBus, so from then on every rule updates its own
 * flags from game events. getUnlockedAchievements reads those flags, and dispose unsubscribes
 * every rule and empties the list.
 */
package com.norlatra.vg.achievement;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.norlatra.vg.achievement.rules.BattleWonAchievement;
import com.norlatra.vg.achievement.rules.DiehardAchievement;
import com.norlatra.vg.achievement.rules.FeebleAchievement;
import com.norlatra.vg.achievement.rules.PerfectionistAchievement;
import com.norlatra.vg.achievement.rules.PredatorAchievement;
import com.norlatra.vg.achievement.rules.SolidGroundAchievement;
import com.norlatra.vg.achievement.rules.SwiftJudgementAchievement;
import com.norlatra.vg.achievement.rules.TacticianAchievement;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.GameEventListener;

public final class AchievementManager implements Disposable {

    private Array<Achievement> achievements = new Array<>();

    public AchievementManager() {
        this.register(new BattleWonAchievement());
        this.register(new SwiftJudgementAchievement());
        this.register(new TacticianAchievement());
        this.register(new SolidGroundAchievement());
        this.register(new PerfectionistAchievement());
        this.register(new DiehardAchievement());
        this.register(new PredatorAchievement());
        this.register(new FeebleAchievement());
    }

    /**
     * The list and the bus subscription are added together so that dispose, which walks the list,
     * can remove every listener that was added.
     */
    private void register(final Achievement achievement) {
        this.achievements.add(achievement);
        EventBus.addListener(achievement);
    }

    // At most five unlocked achievements are returned.
    public final Array<Achievement> getUnlockedAchievements() {
        // Entries come out in registration order, so when more than five are unlocked, the ones
        // registered last are left out.
        final Array<Achievement> unlocked = new Array<>(this.achievements.size);
        for (int i = 0; i < this.achievements.size && unlocked.size < 5; ++i) {
            final Achievement achievement = this.achievements.get(i);
            if (achievement.unlocked) {
                unlocked.add(achievement);
            }
        }
        return unlocked;
    }

    @Override
    public final void dispose() {
        // Removing index 0 until the list is empty unsubscribes each achievement exactly once, and
        // a second dispose call finds nothing to do.
        while (0 < this.achievements.size) {
            EventBus.removeListener((GameEventListener) this.achievements.removeIndex(0));
        }
    }
}

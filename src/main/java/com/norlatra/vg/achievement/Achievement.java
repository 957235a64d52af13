/*
 * Base for achievements driven by game events: each subclass implements the listener's onEvent and
 * changes the shared title, point and unlocked state only through the final accessors here.
 */
package com.norlatra.vg.achievement;

import com.norlatra.vg.event.GameEventListener;

public abstract class Achievement implements GameEventListener {

    private String title;
    private int points;
    /**
     * Package-private so AchievementManager can read the flag directly when it collects unlocked
     * entries.
     */
    boolean unlocked;

    public Achievement(final String t, final int p, final boolean unlocked) {
        this.unlocked = unlocked;
        this.points = p;
        this.title = t;
    }

    public final void setUnlocked(final boolean u) {
        this.unlocked = u;
    }

    public final boolean getUnlocked() {
        return this.unlocked;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setPoints(final int p) {
        this.points = p;
    }

    public final int getPoints() {
        return this.points;
    }
}

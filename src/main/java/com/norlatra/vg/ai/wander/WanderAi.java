/*
 * Steps the owner up or down one row after random 2–4 second delays, reversing direction when a
 * step fails. The owner also triggers its auto action each frame it isn't casting, once the
 * movement checks pass.
 */
package com.norlatra.vg.ai.wander;

import com.norlatra.vg.entity.ai.Behavior;

public final class WanderAi extends Behavior {

    private float delayTimer;
    private boolean direction;

    public WanderAi() {
        resetDelay();
    }

    @Override
    public void update(float delta) {
        // Handle wandering
        if (owner.isBehaviorRunning() || !owner.canMove()) {
            return;
        }
        if (delayTimer <= 0f) {
            // A failed step flips direction but leaves delayTimer at zero or below, so the reverse
            // step is tried next frame.
            if (!tryMove(0, direction ? 1 : -1)) {
                direction = !direction;
            } else {
                resetDelay();
            }
        } else {
            delayTimer -= delta;
        }
        // Trigger the next action
        if (!owner.isCasting()) {
            owner.tryAutoAction();
        }
    }

    private void resetDelay() {
        // Two to four seconds.
        delayTimer = 2f + 2f * (float) Math.random();
    }

    @Override
    public Behavior copy() {
        return new WanderAi();
    }
}

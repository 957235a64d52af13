/*
 * Moves the owner up and down in 1.4-second phases: 2 to 0 moves at -48, 0 to 1 rests, 1 to -1
 * moves at +48, and -1 to 2 rests, so the two moves of each cycle cancel out.
 */
package com.norlatra.vg.ad.behavior.impl;

import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.ad.behavior.Behavior;

public final class SwayBehavior extends Behavior {
    /** Phase of the sway cycle; 0 and -1 move, 1 and 2 rest. */
    private int direction = 2;
    /** Time spent in the current phase. */
    private float timer;

    @Override
    public final void update(float delta) {
        timer += delta;
        if (timer > 1.4f) {
            if (direction == 0) {
                direction = 1;
            } else if (direction == 1) {
                direction = -1;
            } else if (direction == -1) {
                direction = 2;
            } else if (direction == 2) {
                direction = 0;
            }
            // Subtracting keeps the overshoot, so frame length does not shift the phase timing.
            timer -= 1.4f;
            Npc self = getOwner();
            self.setVelocityY(direction == 0 ? -48f
                    : direction == -1 ? 48f : 0);
        }
    }

    @Override
    public final Behavior copy() {
        return new SwayBehavior();
    }

}

/*
 * Steers the owning npc toward a target npc each frame by setting a velocity on each axis. It
 * starts following only once the target is more than 20 units away, and stops once both velocities
 * are zero. setOwner first unlinks the previous owner from the target through reset, then links
 * both as neighbours. copy gives a new instance bound to the same target.
 */
package com.norlatra.vg.ad.behavior.impl;

import com.badlogic.gdx.math.Vector2;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.ad.behavior.Behavior;

public final class FollowBehavior extends Behavior {
    /** Npc to follow. */
    private Npc target;
    private boolean engaged;

    public FollowBehavior(Npc target) {
        this.target = target;
        this.engaged = false;
    }

    @Override
    public final void setOwner(Npc owner) {
        // reset must run before super.setOwner, because it reads getOwner to unlink the previous
        // owner.
        reset();
        super.setOwner(owner);
        if (owner != null && target != null) {
            target.add(owner);
            owner.add(target);
        }
    }

    @Override
    public final void update(float delta) {
        if (target == null) {
            return;
        }
        Npc self = getOwner();
        float selfX = self.getCenterX();
        float targetX = target.getCenterX();
        float selfY = self.getCenterY();
        float targetY = target.getCenterY();
        float dx = Math.abs(selfX - targetX);
        float dy = Math.abs(selfY - targetY);
        // Example: dx 15 and dy 15 give a length of about 21.2, which starts following.
        if (!engaged && Vector2.len(dx, dy) > 20) {
            engaged = true;
        }
        if (!engaged) {
            return;
        }
        // Keep a small gap to the target.
        if (dx > 18) {
            // computeStep returns a negative velocity when the target lies to the left: self at x
            // 100 and target at 40 give dx 60, above 48, so the velocity is -96.
            boolean posVelo = targetX < selfX;
            // Move faster when far behind.
            boolean farEnough = dx > 48;
            self.setVelocityX(computeStep(posVelo, farEnough));
        } else if (target.getVelocityY() != 0 && target.getVelocityX() == 0
                && dx > 1) {
            boolean left = selfX > targetX;
            self.setVelocityX(computeStep(left, false));
        } else {
            self.setVelocityX(0);
        }
        if (dy > 18) {
            boolean posVelo = targetY < selfY;
            boolean farEnough = dy > 48;
            self.setVelocityY(computeStep(posVelo, farEnough));
        } else if (target.getVelocityX() != 0 && target.getVelocityY() == 0
                && dy > 1) {
            boolean up = targetY < selfY;
            self.setVelocityY(computeStep(up, false));
        } else {
            self.setVelocityY(0);
        }
        // After this, the 20-unit threshold must be passed again before following resumes.
        if (self.getVelocityX() == 0 && self.getVelocityY() == 0) {
            engaged = false;
        }
    }

    @Override
    public final void reset() {
        Npc self = getOwner();
        if (target != null && self != null) {
            target.removeNeighbour(self);
            self.removeNeighbour(target);
        }
    }

    /**
     * Velocity of one step, negative when posVelo is set, doubled when quick.
     */
    private static float computeStep(boolean posVelo, boolean quick) {
        return 48f * (posVelo ? -1 : 1) * (quick ? 2 : 1);
    }

    @Override
    public final Behavior copy() {
        return new FollowBehavior(target);
    }
}

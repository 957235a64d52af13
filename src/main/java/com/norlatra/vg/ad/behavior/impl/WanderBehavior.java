package com.norlatra.vg.ad.behavior.impl;

import com.badlogic.gdx.math.Rectangle;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.ad.behavior.Behavior;

/**
 * Npc wanders around in a small radius around an origin point and checks with
 * the room whether the way is free.
 * 
 */
public final class WanderBehavior extends Behavior {
    /** Radius. */
    private static final float REAL_D = (1 << 4);

    /** Origin x the npc wanders around. */
    private float startX;
    /** Origin y the npc wanders around. */
    private float startY;
    /**
     * Only one timer runs at a time: a 0.25 s move, then a pause of 2.5 to 4 s.
     */
    private float pauseTimer;
    private float moveTimer;
    private boolean horizontalBusy = false, verticalBusy = false;

    @Override
    public final void setOwner(Npc owner) {
        super.setOwner(owner);
        if (owner != null) {
            startX = owner.getX();
            startY = owner.getY();
            this.pauseTimer = 0;
            // Starts in the move phase without setting a velocity, so the first pause begins after
            // 0.25 s.
            this.moveTimer = 0.25f;
        }
    }

    @Override
    public final void update(float delta) {
        if (moveTimer > 0) {
            moveTimer -= delta;
            if (moveTimer < 0) {
                getOwner().resetVelocity();
                // Math.random() is in [0, 1), so the pause is in [2.5, 4.0) seconds.
                pauseTimer = (float) (Math.random() * 1.5 + 2.5);
            }
        } else if (pauseTimer > 0) {
            pauseTimer -= delta;
            if (pauseTimer < 0) {
                // A move lasts 0.25 s at 48 per second, which is 12 units, below the REAL_D radius
                // of 16.
                moveTimer = 0.25f;
                if (Math.random() > 0.5) {
                    moveHorizontal();
                } else {
                    moveVertical();
                }
            }
        }
    }

    /**
     * Based on random horizontal direction from here. If collision is detected
     * there, it swaps to attempt a move in vertical axis.
     */
    private void moveHorizontal() {
        if (!horizontalBusy) {// guards the recursion with moveVertical
            horizontalBusy = true;
            boolean positive = Math.random() > 0.5;
            float hStep = REAL_D * (positive ? -1 : 1);
            Npc self = getOwner();
            float distLeft = self.getX() - startX;
            // The chosen direction is allowed only if the offset from the origin that way stays
            // under REAL_D and the point 16 units ahead is free. Example: positive with offset 10
            // gives 10 < 16.
            if ((-distLeft) * (positive ? -1 : 1) < REAL_D
                    && isClear(-hStep, 0)) {
                getOwner().setVelocityX(48f * (positive ? 1 : -1));
            } else if (distLeft * (positive ? -1 : 1) < REAL_D
                    && isClear(hStep, 0)) {
                getOwner().setVelocityX(48f * (positive ? -1 : 1));
            } else {
                // Both directions are blocked, so the other axis is tried. The busy flag ends the
                // mutual call, and then no velocity is set.
                moveVertical();
            }

            horizontalBusy = false;
        }
    }

    /**
     * Based on random vertical direction from here. If collision is detected
     * there, it swaps to attempt a move in horizontal axis.
     */
    private void moveVertical() {
        if (!verticalBusy) {// guards the recursion with moveHorizontal
            verticalBusy = true;
            boolean positive = Math.random() > 0.5;
            float hStep = REAL_D * (positive ? -1 : 1);
            Npc self = getOwner();
            float distLeft = self.getY() - startY;
            if ((-distLeft) * (positive ? -1 : 1) < REAL_D
                    && isClear(0, -hStep)) {
                self.setVelocityY(48f * (positive ? 1 : -1));
            } else if (distLeft * (positive ? -1 : 1) < REAL_D
                    && isClear(0, hStep)) {
                self.setVelocityY(48f * (positive ? -1 : 1));
            } else {
                moveHorizontal();
            }
            verticalBusy = false;
        }
    }

    /** Checks whether we are free to go by the given step. */
    private boolean isClear(float xStep, float yStep) {
        // The box center is shifted by a full REAL_D step, so more is checked than one 12-unit
        // move covers.
        Npc self = getOwner();
        Rectangle collisionBox = self.getCollisionBox();
        /* Checks the center of the collision box. */
        return Room.canMoveTo(getOwner(),
                self.getX() + collisionBox.x + collisionBox.width * 0.5f
                        + xStep, self.getY() + collisionBox.y
                        + collisionBox.height * 0.5f + yStep);
    }

    @Override
    public final Behavior copy() {
        // The origin is taken in setOwner, so a copy starts from its new owner's position.
        return new WanderBehavior();
    }

}

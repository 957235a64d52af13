/*
 * Lets an owner fire at entities of another faction in its row and reposition between shots. With
 * cooldown at min, it collects such entities into hitList. A match triggers the auto action, while
 * an empty row starts the cooldown. While the cooldown runs, each frame where stepUp returns false
 * tries a vertical move. A successful move returns the cooldown to min, so the row is checked
 * again.
 */
package com.norlatra.vg.ai.ground;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.entity.ai.Behavior;
import com.norlatra.vg.util.FloatRange;

public final class ShooterAi extends Behavior {

    private FloatRange cooldown = new FloatRange(1f);
    /**
     * Reused for each check and cleared first, so stale matches never carry over.
     */
    private EntityList hitList = new EntityList();

    @Override
    public void update(float delta) {
        if (owner.isCasting()) { return; }
        if (cooldown.isAtMin()) {
            // Wait for attack
            if (!owner.canMove()) {
                return;
            }
            hitList.clear();
            // Keeps objects not of the owner's element, then only those in the owner's row.
            Battle.instance.getObjects()
                .filterExcludingFaction(owner.getElement(), hitList)
                .filterContaining(owner.getTileY(), hitList);
            // An empty row starts the cooldown instead of acting. Only a match in the row triggers
            // the auto action.
            if (hitList.size == 0) {
                cooldown.stepUp(delta);
                return;
            }
            if (!owner.isCasting()) {
                owner.tryAutoAction();
            }
            return;
        }
        // Run cooldown
        if (!cooldown.stepUp(delta)) {
            int dir = (Math.random() > 0.5) ? 1 : -1;
            // Tries a random row direction first, then the opposite one; the cooldown resets only
            // if a move succeeds.
            if (tryMoveVertically(dir) || tryMoveVertically(-dir)) {
                cooldown.jumpToMin();
            }
        }
    }

    private boolean tryMoveVertically(int dy) {
        // dx is 0 half the time, else ±1; if the move fails, the mirrored dx is tried with the
        // same dy, which repeats the same move when dx is 0.
        int dx = (Math.random() > 0.5) ? 0 : (Math.random() > 0.5 ? 1 : -1);
        if (tryMove(dx, dy)) {
            return true;
        }
        return tryMove(-dx, dy);
    }

    @Override
    public Behavior copy() {
        return new ShooterAi();
    }
}

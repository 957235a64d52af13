/*
 * Drives a battle entity that counts hits on itself and blows up after enough of them. onEvent
 * handles the owner's hurt events and raises hitCount. Reaching the threshold of MAX_HITS minus
 * the level moves the owner off-map and starts its "explode" mode. update reads the same hitCount
 * each frame. Past the threshold it waits for the cast to end and then for explodeTimer before
 * calling die(). Below it, the owner is tinted by how many hits it has taken, makes random
 * diagonal moves and triggers auto actions.
 */
package com.norlatra.vg.ai.ground;

import com.badlogic.gdx.math.MathUtils;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.entity.ai.Behavior;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.util.FloatRange;

public final class ExplodingAi extends Behavior implements GameEventListener {

    /**
     * Base hit budget with the level subtracted, so at level 2 the owner explodes on its fourth
     * hit; at level 6 or more the threshold is zero or below and update takes the explosion branch
     * from the start.
     */
    private static final int MAX_HITS = 6;
    /**
     * moveTimer's max of 2 caps the random delay in resetMoveTimer; explodeTimer is the wait
     * between the end of the explode cast and death.
     */
    private FloatRange moveTimer = new FloatRange(0.0f, 2.0f),
                       explodeTimer = new FloatRange(0.1f);
    private int hitCount = 0;

    public ExplodingAi() {
        // Gives the first move a random delay rather than the timer's starting value.
        resetMoveTimer();
    }

    @Override
    public void setOwner(BattleEntity owner) {
        super.setOwner(owner);
        // The subscription lets onEvent see the owner's hurt and death events; onEvent removes it
        // on death or battle end.
        EventBus.addListener(this);
        owner.selectMode("default");
    }

    @Override
    public void update(float delta) {
        // Handle explosion
        if (hitCount >= (MAX_HITS - getLevel())) {
            // While the explode action still casts, the owner is kept on the off-map tile each
            // frame; only after the cast does explodeTimer run, and die() is called once stepUp
            // returns false.
            if (getOwner().isCasting()) {
                getOwner().setTile(-256, -256);
                return;
            }
            if (!explodeTimer.stepUp(delta)) {
                getOwner().die();
            }
            return;
        }
        // Set color
        if (hitCount != 0) {
            // With 2 hits and a threshold of 4: intensity = 1 + 2/4 * 0.8 = 1.4, giving tint (1.4,
            // 1.04, 1, 1.4).
            float intensity = 1f + (float)(hitCount) / (MAX_HITS - getLevel()) * 0.8f;
            getOwner().tint(intensity, 0.9f + 0.1f * intensity, 1f, intensity);
        }
        // Move
        if (getOwner().canAct() && !moveTimer.stepDown(delta)) {
            // dx is -1 with chance 0.3, otherwise 1 or 0 by a second roll; dy is always ±1, so
            // every attempt changes row.
            int dx = (Math.random() < 0.3f) ? -1 : (Math.random() > 0.5) ? 1 : 0,
                dy = (Math.random() > 0.5) ? -1 : 1;
            // Tries the rolled diagonal, then its mirrored variants; the move timer is only reset
            // when one of them succeeds.
            if (tryMove(dx, dy) || tryMove(-dx, -dy) || tryMove(dx, -dy) || tryMove(-dx, dy)) {
                resetMoveTimer();
            }
        }
        // Action
        if (!getOwner().isCasting()) {
            getOwner().tryAutoAction();
        }
    }

    private void resetMoveTimer() {
        // Random delay between 1 and the timer's max of 2.
        moveTimer.setValue(MathUtils.random(1f, moveTimer.getMaxValue()));
    }

    @Override
    public void onEvent(GameEvent event) {
        // Events triggered by any other entity are ignored.
        if (event.getTrigger() != getOwner()) { return; }
        if (event.getType() == EventType.BATTLE_OBJECT_HURT) {
            // Take hit
            if (getOwner().canAct() && hitCount < (MAX_HITS - getLevel())) {
                ++hitCount;
                if (hitCount >= (MAX_HITS - getLevel())) {
                    // Explode self
                    getOwner().endCast();
                    getOwner().setTile(-256, -256);
                    getOwner().setBlocking(true);
                    getOwner().getStance().reset();
                    getOwner().getTurnGauge().reset();
                    getOwner().selectMode("explode");
                    getOwner().tryAutoAction();
                }
            }
        } else if (event.getType() == EventType.BATTLE_OBJECT_DIED ||
                   event.getType() == EventType.BATTLE_OVER) {
            // Cleanup
            EventBus.removeListener(this);
        }
    }

    @Override
    public Behavior copy() {
        // The copy starts with zero hits and its own random move delay; no state is carried over.
        return new ExplodingAi();
    }
}

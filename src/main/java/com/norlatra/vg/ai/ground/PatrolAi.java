/*
 * Moves an owner one row at a time up and down, reversing when a step fails. Each frame it either
 * counts down pauseTimer, firing the auto action when it reaches min, or, with a full turn gauge,
 * decides whether to start that countdown. Movement only runs when pauseTimer is at min. Movement
 * is also skipped while a behavior runs or the owner can't move.
 */
package com.norlatra.vg.ai.ground;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.ai.mode.AiProfile;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.entity.ai.Behavior;
import com.norlatra.vg.util.FloatRange;

public final class PatrolAi extends Behavior {

    /**
     * jumpToMax sets it to 0.1, so an action comes about a tenth of a second after the decision.
     */
    private FloatRange pauseTimer = new FloatRange(0.1f);
    /**
     * Mode names treated as the default mode in the row check.
     */
    private static String[] defaultAnimations = new String[] {
            "default"
    };
    private boolean facingDown;
    private float turnTimer;

    public PatrolAi() {
        resetTurnTimer();
    }

    @Override
    public void update(float delta) {
        // Handle pause timer
        if (!pauseTimer.isAtMin()) {
            pauseTimer.stepDown(delta);
            if (pauseTimer.isAtMin()) {
                owner.tryAutoAction();
            }
            return;
        } else if (owner.getTurnGaugeValue() >= 1f) {
            // Queue an action unless the default mode has no one in this row
            boolean pause = true;
            AiProfile current = owner.getCurrentMode();
            if (current != null) {
                String name = current.getName();
                for (int i = 0; i < defaultAnimations.length; ++i) {
                    if (defaultAnimations[i].equals(name)) {
                        pause = false;
                        // Objects whose faction differs from the owner's element.
                        Array<BattleEntity> enemies = Battle.instance.getObjects().excludeFaction(owner.getElement());
                        for (int j = 0; j < enemies.size; ++j) {
                            if (enemies.get(j).getTileY() == owner.getTileY()) {
                                pause = true;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            if (pause) {
                pauseTimer.jumpToMax();
            }
        }
        // Do movement
        if (owner.isBehaviorRunning() || !owner.canMove()) {
            return;
        }
        // Once turnTimer is used up, a step is tried each frame; a blocked step flips facingDown
        // without resetting the timer, so the other direction is tried next frame.
        if (turnTimer <= 0f) {
            if (!tryMove(0, facingDown ? 1 : -1)) {
                facingDown = !facingDown;
            } else {
                resetTurnTimer();
            }
        } else {
            turnTimer -= delta;
        }
    }

    private void resetTurnTimer() {
        // Two to four seconds between steps.
        turnTimer = MathUtils.random(2f, 4f);
    }

    @Override
    public Behavior copy() {
        return new PatrolAi();
    }
}

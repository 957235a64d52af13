package com.norlatra.vg.ad.behavior;

import com.norlatra.vg.ad.behavior.impl.SwayBehavior;
import com.norlatra.vg.ad.behavior.impl.WanderBehavior;

/** Npc behavior types. */
public enum BehaviorType {
    /**
     * Npc does not move on its own.
     */
    STATIONARY(null),
    /**
     * Npc wanders around in a small radius around an origin point and checks
     * with the room whether the way is free.
     */
    WANDERING(new WanderBehavior()),
    /**
     * Npc sways up and down.
     */
    LOCATION(new SwayBehavior());

    /**
     * Prototype only; it is never handed out, just copied.
     */
    private Behavior behavior;

    private BehaviorType(Behavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Each call gives a new instance, so npcs never share timers or origins; STATIONARY yields
     * null.
     */
    public final Behavior createBehavior() {
        return behavior != null ? behavior.copy() : null;
    }

}

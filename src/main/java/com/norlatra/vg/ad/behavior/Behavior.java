package com.norlatra.vg.ad.behavior;

import com.norlatra.vg.overworld.npc.Npc;

/** AI behavior for npcs. */
public abstract class Behavior {
    /** Npc at which this behavior belongs to. */
    private Npc owner;

    /** @param owner to set */
    public void setOwner(Npc owner) {
        // Cleared before super.setOwner, while getOwner still returns the previous owner.
        this.owner = owner;
    }

    /** @return owner npc */
    public final Npc getOwner() {
        return owner;
    }

    public abstract void update(float delta);
    
    public void reset() {
    }

    /**
     * Must return a new instance, since BehaviorType hands out copies of one shared prototype.
     */
    public abstract Behavior copy();

}

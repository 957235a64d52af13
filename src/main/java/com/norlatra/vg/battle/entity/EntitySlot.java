/*
 * Holds a StatusType with a float weight. getDefinition asks that StatusType for its StatusEffect
 * on each call instead of keeping one.
 */
package com.norlatra.vg.battle.entity;

import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.statuseffect.StatusType;

/***
 * EntitySlot - pairs an entity with a weight.
 ***/

public class EntitySlot {
    public EntitySlot(StatusType entity, float weight){
        this.entity = entity;
        this.weight = weight;
    }

    public final StatusType getEntity(){
        return entity;
    }

    public final StatusEffect getDefinition(){
        return entity.getEffect();
    }

    public final float getWeight(){
        return weight;
    }

    StatusType entity;
    private float weight;
}

/*
 * Entity filter that keeps entities whose health reports hasValue().
 */
package com.norlatra.vg.battle.entity;

final class AliveFilter implements EntityFilter {
    AliveFilter(EntityList objectSet){}

    @Override public final boolean matches(BattleEntity object){
        return object.health.hasValue();
    }
}

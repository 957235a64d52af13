/*
 * Keeps every entity whose element differs from the excluded faction. A null faction excludes
 * nothing, so all entities pass.
 */
package com.norlatra.vg.battle.entity;

final class ExcludeFactionFilter implements EntityFilter {
    private final Faction excluded;
    ExcludeFactionFilter(EntityList objectSet, Faction excluded){
        this.excluded = excluded;
    }

    @Override public final boolean matches(BattleEntity object){
        return !(excluded != null && object.element == excluded);
    }
}

/*
 * Passes an entity whose element equals the faction or, with includeNeutral set, is NEUTRAL. A
 * null faction passes every entity. For example, with faction A and includeNeutral false, a
 * NEUTRAL entity fails.
 */
package com.norlatra.vg.battle.entity;

final class FactionFilter implements EntityFilter {
    private final Faction faction;
    private final boolean includeNeutral;
    FactionFilter(EntityList objectSet, Faction faction, boolean includeNeutral){
        this.faction = faction;
        this.includeNeutral = includeNeutral;
    }

    @Override public final boolean matches(BattleEntity object){
        return !(faction != null && ((!includeNeutral || object.element != Faction.NEUTRAL) && object.element != faction));
    }
}

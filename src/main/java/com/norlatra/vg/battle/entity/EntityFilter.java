/*
 * Predicate that EntityList.applyFilter uses to decide which battle entities to keep.
 */
package com.norlatra.vg.battle.entity;

public interface EntityFilter {
    boolean matches(BattleEntity object);
}

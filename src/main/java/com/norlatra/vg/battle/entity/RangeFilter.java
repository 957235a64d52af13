/*
 * Passes entities whose rows include row, with both ends inclusive. With tileY 2 and tileHeight 3,
 * rows 2 to 5 match.
 */
package com.norlatra.vg.battle.entity;

final class RangeFilter implements EntityFilter {
    private final int row;
    RangeFilter(EntityList objectSet, int row){
        this.row = row;
    }

    @Override public final boolean matches(BattleEntity object){
        return !(row < object.tileY || row > (object.tileY + object.tileHeight));
    }
}

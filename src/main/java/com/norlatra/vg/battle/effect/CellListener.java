/*
 * Callback for the column and row where an arc projectile lands.
 */
package com.norlatra.vg.battle.effect;

public interface CellListener {
    void onCellHit(int cX, int cY);
}

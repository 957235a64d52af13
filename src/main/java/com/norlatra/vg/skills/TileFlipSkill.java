/*
 * A TileListSkill that resets each listed unit's turn gauge when it is added and updates its gauge
 * speed when it is released.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.battle.entity.BattleEntity;

public final class TileFlipSkill extends TileListSkill {

    public TileFlipSkill() {
        super(30008);
    }

    @Override
    public final void onAdd(BattleEntity unit) {
        unit.resetTurnGauge();
    }

    @Override
    public final void onRemove(BattleEntity unit) {
        unit.updateTurnGaugeSpeed();
    }

}

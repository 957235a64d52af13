/*
 * Fills the battle unit passed as the first argument with the player's stats. Its health bar is
 * built from UnitStats, its data gets the base level, attack, defence, speed and resistance from
 * PlayerStats, and its own fields get the mode and totals from UnitStats. Finally its turn gauge
 * frame count is set to 5.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.combat.stats.StatBar;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.stats.UnitStats;

public final class InitTileSkill extends Script {

    public InitTileSkill() {
        super(30003);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        // The first argument must be a BattleEntity, or the cast throws.
        BattleEntity unit = (BattleEntity) objs[0];

        unit.setHealth(new StatBar(UnitStats.instance));

        unit.getData().setLevel(PlayerStats.instance.getLevel());
        unit.getData().setAttack(PlayerStats.instance.getAtkValue());
        unit.getData().setDefense(PlayerStats.instance.getDefValue());
        unit.getData().setSpeed(PlayerStats.instance.getSpdValue());
        unit.getData().setElementalRes(PlayerStats.instance.getResValue());
        unit.setAffinity(UnitStats.instance.getMode());
        unit.setPower(UnitStats.instance.getAtkTotal());
        unit.setArmor(UnitStats.instance.getDefTotal());
        unit.setAgility(UnitStats.instance.getSpdTotal());
        unit.setLevel(UnitStats.instance.getResTotal());
        unit.getTurnGauge().setFrameCount(5);
    }
}

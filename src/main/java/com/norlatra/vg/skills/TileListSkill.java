/*
 * Collects the battle objects whose ids are the start arguments, calls onAdd on each one found and
 * keeps it. At dispose it calls onRemove on every kept unit in the order they were added. The base
 * hooks lock and unlock skills, and subclasses override them.
 */
package com.norlatra.vg.skills;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.script2.Script;

public class TileListSkill extends Script {

    private Array tiles = new Array();

    public TileListSkill() {
        this(30009);
    }

    public TileListSkill(int skillId) {
        super(skillId, 2);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        for (int i = 0; i < args.length; i++) {
            BattleEntity unit;
            int id = toInt(args[i]);
            // Ids with no matching object are skipped, so they never reach onRemove.
            if ((unit = Battle.instance.getObjectById(id)) != null) {
                onAdd(unit);
                tiles.add(unit);
            }
        }
    }

    public void onAdd(BattleEntity unit) {
        unit.lockSkills();
    }

    public void onRemove(BattleEntity unit) {
        unit.unlockSkills();
    }

    @Override
    public void dispose() {
        super.dispose();
        while (tiles.size > 0) {
            BattleEntity unit;
            unit = (BattleEntity) tiles.removeIndex(0);
            onRemove(unit);
        }
    }
}

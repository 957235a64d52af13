/*
 * Reads a target name, an ability id and a target state from the script arguments, looks the named
 * object up in the current battle and, if it is found, makes it start casting an ability built
 * from those values.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.AbilityData;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.voc.Element;

public final class AddEntitySkill extends Script {

    public AddEntitySkill() {
        super(30010);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        // With fewer than three arguments the script does nothing.
        if (objs.length > 2) {
            String name = toText(objs[0]);
            int abilityId = toInt(objs[1]);
            int targetState = toInt(objs[2]);
            BattleEntity unit = (BattleEntity) Battle.instance.findObject(name);
            AbilityData data = new AbilityData(abilityId,
                    0, false, false, false, false, false, 1, targetState, Element.NORMAL);
            if (unit != null) {
                unit.startCast(data);
            }
        }
    }
}

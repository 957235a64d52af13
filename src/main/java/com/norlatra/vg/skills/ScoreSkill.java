/*
 * On start, sets the UnitStats defence multiplier to the maximum that UnitStats reports.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.UnitStats;

public final class ScoreSkill extends Script {

    public ScoreSkill() {
        super(30001, 4);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        UnitStats.instance.setDefMultiplier(UnitStats.instance.getMax());
    }
}

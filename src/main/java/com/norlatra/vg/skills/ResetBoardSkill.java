/*
 * Keeps the battle in state 0 while running and sets state 2 on dispose, which is the state
 * ControllerInputSkill needs before input applies.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.script2.Script;

public final class ResetBoardSkill extends Script {

    public ResetBoardSkill() {
        super(30006, 3);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        Battle.instance.setState(0);
    }

    @Override
    public final void dispose() {
        super.dispose();
        Battle.instance.setState(2);
    }
}

/*
 * Fires a call when its battle condition holds, but only while the RunIfValid.loaded latch is
 * clear, and it sets the latch when it fires.
 */
package com.norlatra.vg.script2.commands.flow;

import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class RunOnce extends Script {

    public RunOnce() {
        super(7);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 1) {
            String property = toText(args[0]);
            // When the latch is already set, the condition is never evaluated.
            if (!RunIfValid.loaded && (RunIfValid.loaded = BattleUtils.evaluate(property))) {
                (new ScriptCall(toInt(args[1]), args, 2)).fire();
            }
        }
    }
}

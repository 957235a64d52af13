/*
 * Fires the call whose id is in args[1] when the battle condition text in args[0] evaluates true.
 */
package com.norlatra.vg.script2.commands.flow;

import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class RunIfValid extends Script {

    /**
     * Latch that RunOnce and RunAndLatch read. Each start here overwrites it with the latest
     * evaluation, so a false result clears it.
     */
    public static boolean loaded;

    public RunIfValid() {
        super(1);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 1) {
            String property = toText(args[0]);
            if (loaded = BattleUtils.evaluate(property)) {
                (new ScriptCall(toInt(args[1]), args, 2)).fire();
            }
        }
    }
}

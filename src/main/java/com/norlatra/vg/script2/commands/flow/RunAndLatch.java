/*
 * Fires the call whose id is in args[0] only while the latch in RunIfValid.loaded is clear. It
 * sets the latch before firing, so later RunAndLatch and RunOnce starts skip.
 */
package com.norlatra.vg.script2.commands.flow;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class RunAndLatch extends Script {

    public RunAndLatch() {
        super(8);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 0) {
            if (!RunIfValid.loaded) {
                RunIfValid.loaded = true;
                (new ScriptCall(toInt(args[0]), args, 1)).fire();
            }
        }
    }
}

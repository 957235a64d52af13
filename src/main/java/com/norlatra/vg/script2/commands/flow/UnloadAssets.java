/*
 * Stops each script whose id is given as an argument, in argument order. With no arguments nothing
 * is stopped.
 */
package com.norlatra.vg.script2.commands.flow;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptManager;

public final class UnloadAssets extends Script {

    public UnloadAssets() {
        super(2);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        for (int i = 0; i < args.length; i++) {
            ScriptManager.stopScript(toInt(args[i]));
        }
    }
}

/*
 * Looks up a script group by the name in args[0] and executes it. A name with no group, or a start
 * with no arguments, does nothing.
 */
package com.norlatra.vg.script2.commands.flow;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptGroup;
import com.norlatra.vg.script2.ScriptRegistry;

public final class TriggerCallback extends Script {

    public TriggerCallback() {
        super(5);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 0) {
            ScriptGroup group = ScriptRegistry.findGroup(toText(args[0]));
            if (group != null) {
                group.execute();
            }
        }
    }
}

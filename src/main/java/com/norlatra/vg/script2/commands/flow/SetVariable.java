/*
 * Updates the story node named in args[0] from the int in args[1]. Fewer than two arguments do
 * nothing.
 */
package com.norlatra.vg.script2.commands.flow;

import com.norlatra.vg.script2.Script;
import com.norlatra.vg.story.NodeLoader;

public final class SetVariable extends Script {

    public SetVariable() {
        super(0);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 1) {
            // For example, ("n", 5) sets state 5, ("n", 3) only sets failed, and ("n", -3) sets
            // failed and then state -1.
            int idx;
            // 3 and -3 mark the node as failed; -3 also sets its state to -1
            if ((idx = toInt(args[1])) != 3 && idx != -3) {
                NodeLoader.setNodeState(toText(args[0]), idx);
            } else {
                NodeLoader.setNodeFailed(toText(args[0]), true);
                if (idx == -3) {
                    NodeLoader.setNodeState(toText(args[0]), -1);
                }
            }
        }
    }
}

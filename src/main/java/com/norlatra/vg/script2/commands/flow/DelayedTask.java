/*
 * Timer task used by DelayedCall that fires its stored script call when the timer runs it.
 */
package com.norlatra.vg.script2.commands.flow;

import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.script2.ScriptCall;

final class DelayedTask extends Timer.Task {
    
    private final ScriptCall action;

    DelayedTask(DelayedCall delayedCall, ScriptCall call) {
        this.action = call;
    }

    @Override
    public void run() {
        action.fire();
    }
}

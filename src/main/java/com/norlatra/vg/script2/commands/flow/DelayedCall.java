/*
 * Schedules a script call on libGDX's shared timer, wrapped in a DelayedTask that fires it after
 * the delay.
 */
package com.norlatra.vg.script2.commands.flow;

import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class DelayedCall extends Script {

    private Timer timer2;
    
    public DelayedCall() {
        super(3);
        this.timer2 = Timer.instance();
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        // Needs a delay in seconds in args[0] and a call id in args[1]. The call gets the array
        // with start index 2. With fewer arguments nothing is scheduled.
        if (args.length > 1) {
            float delay = toFloat(args[0]);
            ScriptCall call = new ScriptCall(toInt(args[1]), args, 2);
            timer2.scheduleTask(new DelayedTask(this, call), delay);
        }
    }
    
}

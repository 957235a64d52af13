package com.norlatra.vg.w.g.effect;

import com.norlatra.vg.hud.widget.RunButton;
import com.norlatra.vg.script2.Script;

//@formatter:off
/**
 * Stops cinematic mode.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class StopCinematic extends Script {

    public StopCinematic() {
        super(10301);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        // Cinematic mode ends by sending RunButton's stop event. No arguments are read.
        RunButton.sendStopEvent();
    }
}

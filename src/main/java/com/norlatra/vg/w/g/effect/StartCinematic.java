package com.norlatra.vg.w.g.effect;

import com.norlatra.vg.hud.widget.RunButton;
import com.norlatra.vg.script2.Script;

//@formatter:off
/**
 * Starts cinematic mode.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class StartCinematic extends Script {

    public StartCinematic() {
        super(10300);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        // Cinematic mode starts through RunButton.snapToTarget. No arguments are read.
        RunButton.snapToTarget();
    }
}

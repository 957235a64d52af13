package com.norlatra.vg.w.g.effect;

import com.norlatra.vg.world.World;
import com.norlatra.vg.script2.Script;

//@formatter:off
/**
 * Clears the HUD Overlay, enabling the Player to interact with
 * the scene.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class ClearOverlay extends Script {

    public ClearOverlay() {
        super(10303);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        // The overlay is cleared by opening the world dialogue. Arguments are ignored.
        World.instance.openDialogue();
    }
}

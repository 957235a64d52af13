/*
 * Closes the world's dialogue and then stops the script with id 10200 when started; it reads no
 * arguments and has no dispose step of its own.
 */
package com.norlatra.vg.w.g.effect;

import com.norlatra.vg.world.World;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptManager;

//@formatter:off
/**
 * Ends the game
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class ResetGame extends Script {

    public ResetGame() {
        super(10302);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        World.instance.closeDialogue();
        ScriptManager.stopScript(10200);
    }
}

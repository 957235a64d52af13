/*
 * Resets the game through ResetComboHandler as soon as this script starts; any arguments are
 * ignored.
 */
package com.norlatra.vg.script2.commands.screen;

import com.norlatra.vg.input.handler.ResetComboHandler;
import com.norlatra.vg.script2.Script;

public final class ResetData extends Script {

    public ResetData() {
        super(21);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        ResetComboHandler.resetGame();
    }
}

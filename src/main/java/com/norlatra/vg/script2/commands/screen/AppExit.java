/*
 * Asks the libGDX application to exit as soon as this script starts; any arguments are ignored.
 */
package com.norlatra.vg.script2.commands.screen;

import com.badlogic.gdx.Gdx;
import com.norlatra.vg.script2.Script;

public final class AppExit extends Script {

    public AppExit() {
        super(20);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        Gdx.app.exit();
    }
}

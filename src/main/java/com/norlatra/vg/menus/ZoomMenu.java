/*
 * While this script runs, PlayerControlMenu moves at a fixed speed of 96 whether or not running is
 * on. Dispose sets cameraZoom back to 0, which restores the default walk and run speeds.
 */
package com.norlatra.vg.menus;

import com.norlatra.vg.script2.Script;

// 10402
public final class ZoomMenu extends Script {
    public ZoomMenu() {
        super(10402, 2);
    }

    @Override
    public final void start(Object... params) {
        super.start(params);

        PlayerControlMenu.cameraZoom = 96f;
    }

    @Override
    public final void dispose() {
        super.dispose();

        PlayerControlMenu.cameraZoom = 0;
    }
}

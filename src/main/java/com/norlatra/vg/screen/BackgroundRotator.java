/*
 * Runs an unattended tour of world maps behind a menu: after each timed cycle it fades out,
 * teleports the shared World to a random different entry of songs, then fades back in. update
 * resets both ranges and loads the first map, and step advances the timers, camera drift and world
 * every frame. fade is package-visible so the menu can read it while drawing.
 */
package com.norlatra.vg.screen;

import com.badlogic.gdx.math.MathUtils;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.world.World;

public final class BackgroundRotator {
    private static String[] songs = {
            "everod_full",
            "dream_garden",
            "twinspire_1",
            "desert_sample",
            "forest_sample",
    };

    private FloatRange cycleTimer = new FloatRange(10.0f);
    private boolean swapping;
    FloatRange fade = new FloatRange(0, 1, 3.0f);
    private int lastIndex;

    public final void update() {
        cycleTimer.jumpToMin();
        fade.jumpToMin();
        pickSong();
    }

    private void pickSong() {
        World.instance.setCurrentMap(null);
        int index;
        do {
            // MathUtils.random(4) returns 0 to 4 inclusive, covering all five entries; lastIndex
            // starts at 0, so the first pick is never entry 0.
            index = MathUtils.random(4);
        } while (index == lastIndex);
        lastIndex = index;
        // y is (117 + 9 × max) / 16; if cycleTimer's max is 10, that gives 207 / 16 = 12.9375.
        World.instance.teleport(songs[lastIndex],
                13.0f, (117.0f + (9.0f * cycleTimer.getMaxValue())) / 16.0f, true);
        World.instance.updateObjects(1);
        World.instance.closeDialogue();
        swapping = false;
    }

    public final void step(float delta) {
        // The cycle timer is frozen while a swap is pending or the fade is off its min; swapping
        // is the direction passed to the fade, and after the map change clears it this branch
        // keeps stepping until fade is back at its min.
        if (swapping || !fade.isAtMin()) {
            fade.stepToward(swapping, delta);
            if (fade.isAtMax()) {
                pickSong();
                swapping = false;
            }
        } else {
            cycleTimer.stepUp(delta);
            if (cycleTimer.isAtMax()) {
                cycleTimer.jumpToMin();
                swapping = true;
            }
        }

        World.instance.closeDialogue();
        // The camera drifts 9 units per second on both axes in every phase.
        World.instance.getCamera().nudge(9 * delta, 9 * delta);
        World.instance.update(delta);
    }
}

/*
 * Drives a static vignette intensity that rises from 0 to 1 at one unit per second while the
 * script runs, then falls back to 0 once the base script reports finished. Start arms a shake
 * timer and crossfades the music to the "static_a" track. Once intensity reaches 1, act shakes the
 * screen at random intervals. Draw tiles a snowflake texture over a 416x234 area with alpha scaled
 * by intensity and adds a dark red clear on top. isFinished also waits for the fade-out, and
 * dispose plays the current room's enter sound.
 */
package com.norlatra.vg.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;

// 10200
public final class VignetteEffect extends Script {
    /**
     * Static, so every instance and any outside reader share one value; draw and act both use it.
     */
    public static float intensity;
    
    private float shakeTimer;

    public VignetteEffect() {
        super(10200, 2);
    }

    @Override
    public final void start(Object... params) {
        super.start(params);

        // The timer counts down only while intensity is at 1, so the first shake comes 1.5 seconds
        // after the fade-in completes.
        shakeTimer = 1.5f;

        MusicPlayer.instance.crossfade(BeatTimer.findTrack("static_a"), 1, false);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Uses the base finish condition here, because this class's own isFinished also requires
        // intensity 0.
        if (super.isFinished()) {
            if (intensity > 0) {
                intensity -= delta * 1;

                // The clamp lets intensity reach exactly 0, which isFinished tests with ==.
                if (intensity < 0) {
                    intensity = 0;

                    return;
                }
            }
        }
        else {
            if (intensity < 1) {
                intensity += delta * 1;

                if (intensity > 1) {
                    intensity = 1;

                    return;
                }
            }
            else {
                shakeTimer -= delta;

                // Shake the screen at random intervals once fully faded in
                if (shakeTimer < 0) {
                    // The next interval falls in [0.1, 1.5) seconds, and each shake offset falls
                    // in [-32, 32) on each axis.
                    shakeTimer = (float) Math.random() * 1.4f + 0.1f;

                    BaseScreen.getCurrent().shake(
                            (float) Math.random() * 32 * 2 - 32,
                            (float) Math.random() * 32 * 2 - 32
                    );
                }
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float x, float y) {
        if (intensity > 0) {
            for (int xPos = 0; xPos < 416; xPos += CornerDrawer.snowFlakes.getPixelWidth()) {
                for (int yPos = 0; yPos < 234; yPos += CornerDrawer.snowFlakes.getPixelHeight()) {
                    CornerDrawer.snowFlakes.draw(batch, xPos, yPos, (float) Math.random() * 10f, 1, 0.9f, 0.9f, 0.25f * intensity);
                }
            }

            BaseScreen.clearWithColor(0.15f, 0, 0, 0.1f * intensity);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();

        Room current = Room.getCurrent();

        if (current != null) {
            current.playEnterSound();
        }
    }

    @Override
    public final boolean isFinished() {
        return super.isFinished() && intensity == 0;
    }
}

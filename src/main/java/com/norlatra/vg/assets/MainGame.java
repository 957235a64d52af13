/*
 * Top-level libGDX game. create installs the error log and shows the title screen. render advances
 * global time, updates the singletons and the current screen, then clears the window and draws
 * within the letterboxed view. resize recomputes the static scale and offsets used by toScreenX,
 * toScreenY and the other converters. pause and resume stop and restart music only when it was
 * playing, tracked by wasPlaying.
 */
package com.norlatra.vg.assets;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.util.GifRecorder;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class MainGame extends Game {

    /**
     * Static state shared with every screen; in this class, scale and the offsets are written only
     * by resize.
     */
    public static boolean paused = false;
    public static float elapsedTime = 0.0F;
    public static float offsetX;
    public static float offsetY;
    public static float scale = 1.0F;
    private boolean wasPlaying;

    public MainGame(boolean debug) {
        paused = false;
    }

    public static float toScreenX(float x) {
        return x * scale + offsetX;
    }

    public static float toScreenY(float y) {
        return y * scale + offsetY;
    }

    /**
     * Example: with scale 2, a value of 5 becomes 10.01, and toVirtual reverses it as (10.01 -
     * 0.01) / 2 = 5.
     */
    public static float toScreenNudge(float value) {
        return value * scale + 0.01F;
    }

    public static float toVirtual(float pixel) {
        return (pixel - 0.01F) / scale;
    }

    @Override
    public final void create() {
        // Installed first, so errors from the rest of startup reach the log file.
        ErrorLogStream.install();
        // Published before the title screen is built, so screen code can reach the game.
        BaseScreen.game = this;
        final TitleScreen titleScreen = new TitleScreen(this);
        titleScreen.initialize();
        this.setScreen(titleScreen);
    }

    @Override
    public final void render() {
        try {
            float delta = Gdx.graphics.getDeltaTime();
            if (Settings.instance != null && Settings.instance.isFullscreen()) {
                // In fullscreen, the frame time passes through BattleUtils.tickFrame, and the
                // frame's updates run only when the resulting delta is positive.
                delta = BattleUtils.tickFrame(Gdx.graphics.getDeltaTime());
            }
            if (delta > 0.0F) {
                elapsedTime += delta;
                if (this.screen != null) {
                    // Stats and music receive the raw frame time, while the screen and scripts
                    // receive the possibly adjusted delta.
                    if (UnitStats.instance != null) {
                        UnitStats.instance.update(Gdx.graphics.getDeltaTime());
                    }
                    if (MusicPlayer.instance != null) {
                        MusicPlayer.instance.update(Gdx.graphics.getDeltaTime());
                    }
                    this.screen.render(delta);
                    ScriptManager.updateAll(delta);
                }
                if (GifRecorder.instance != null) {
                    GifRecorder.instance.captureFrame();
                }
            }
            // Clearing with the scissor test off wipes the whole window, including the letterbox
            // borders, before the test is turned back on for the shake pass.
            Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            BaseScreen.beginBatch();
            if (BaseScreen.current != null) {
                BaseScreen.current.applyShake();
            }
            BaseScreen.endBatch();
            // This box covers only the centred view, so drawing until the next clear is clipped to
            // it.
            Gdx.gl.glScissor((int) offsetX, (int) offsetY,
                    (int) (Gdx.graphics.getWidth() - offsetX * 2.0F),
                    (int) (Gdx.graphics.getHeight() - offsetY * 2.0F));
        } catch (Exception exception) {
            // Any exception in a frame is printed to System.err, which install redirects to the
            // log file, and the loop carries on with the next frame.
            exception.printStackTrace();
        }
    }

    @Override
    public final void pause() {
        if (MusicPlayer.instance != null && MusicPlayer.instance.isPlaying()) {
            this.wasPlaying = true;
            MusicPlayer.instance.pause();
        }
    }

    @Override
    public final void resume() {
        // Music restarts only if pause stopped it, so music that was already stopped stays
        // stopped.
        if (this.wasPlaying) {
            MusicPlayer.instance.play();
            this.wasPlaying = false;
        }
    }

    // Fits the 416x234 view into the window and centres it with letterbox borders.
    @Override
    public final void resize(int width, int height) {
        // The smaller ratio wins so the whole view fits. Example: for 1000x600, scale is 1000/416
        // ≈ 2.404, the view is 562.5 high, offsetY is round(37.5) * 0.5 = 19, and offsetX is 0.
        if (width / 416.0F > height / 234.0F) {
            scale = height / 234.0F;
        } else {
            scale = width / 416.0F;
        }
        offsetX = Math.round(width - 416.0F * scale) * 0.5F;
        offsetY = Math.round(height - 234.0F * scale) * 0.5F;
        // Called after the statics are updated, so the screen that libGDX's Game forwards the
        // resize to already sees the new scale and offsets.
        super.resize(width, height);
    }
}

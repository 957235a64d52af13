/*
 * Holds user preferences in a singleton set by the constructor. It loads them from data file 0
 * ("misc.dat") or writes defaults when the file has fewer than 8 entries, and save writes every
 * field and each control scheme back. The constructor needs DataManager and MusicPlayer instances
 * already set, and EffectManager too when a file is read. Control schemes are kept per controller
 * name, with the keyboard scheme first.
 */
package com.norlatra.vg.settings;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.effect.EffectManager;
import com.norlatra.vg.input.InputEvent;
import com.norlatra.vg.input.keymap.ControlProfile;
import com.norlatra.vg.input.keymap.ControlScheme;
import com.norlatra.vg.input.keymap.KeyboardScheme;
import com.norlatra.vg.storage.DataFile;
import com.norlatra.vg.storage.DataManager;

import java.awt.Dimension;
import java.awt.Toolkit;

public final class Settings {

    /**
     * True only when the constructor found too little data and wrote defaults.
     */
    public static boolean defaultsLoaded;

    public static Settings instance;

    /**
     * A scheme named "pad" maps to "controllers/controller-pad.json".
     */
    public static final String controllerConfigPath(ControlScheme scheme) {
        return "controllers/controller-" + scheme.name() + ".json";
    }

    private float musicVolume = .5f;
    private float sfxVolume = .5f;
    private int difficulty = 1;
    private int tips;

    private Array binders;

    private boolean windowed = true;
    private boolean fastMode;

    public Settings() {
        instance = this;

        binders = new Array();
        binders.add(new KeyboardScheme());

        // load data file
        DataFile dat = DataManager.instance.getOrCreate(0, "misc.dat");
        // Calling save here creates a full entry set, including the run/text/arrows defaults, so
        // the next launch takes the read branch.
        if (dat.isEmpty() || dat.size() < 8) {
            setMusicVolume(.5f);
            applyWindowedMode();
            save();
            defaultsLoaded = true;
        } else {
            // read save file
            setMusicVolume(dat.getFloat("music"));
            setSfxVolume(dat.getFloat("sfx"));
            EffectManager.instance.setIndex(dat.getInt("shader"));
            // the stored value is read but not applied
            dat.getBoolean("windowed");
            applyWindowedMode();
            difficulty = dat.getInt("difficulty");
            fastMode = dat.getBoolean("fast");
            setTips(dat.getInt("tips"));
        }

        // Field initializers run before this body, so when a key is missing, runEnabled stays true
        // and both modes stay 0.
        if (dat.hasKey("run")) {
            runEnabled = dat.getBoolean("run");
        }

        if (dat.hasKey("text")) {
            textMode = dat.getInt("text");
        }

        if (dat.hasKey("arrows")) {
            arrowsMode = dat.getInt("arrows");
        }
    }

    /**
     * Control schemes are saved first, then the data file is filled and saved.
     */
    public final void save() {
        // save controllers
        for (int i = 0; i < binders.size; i++) {
            ((ControlScheme) binders.get(i)).save();
        }

        DataFile dat = DataManager.instance.findById(0);
        dat.setFloat("music", musicVolume);
        dat.setFloat("sfx", sfxVolume);
        dat.setInt("shader", EffectManager.instance.getIndex());
        dat.setBoolean("windowed", windowed);
        dat.setInt("difficulty", difficulty);
        dat.setBoolean("fast", fastMode);
        dat.setInt("tips", tips);
        dat.setBoolean("run", runEnabled);
        dat.setInt("text", textMode);
        dat.setInt("arrows", arrowsMode);
        dat.save();
    }

    /**
     * Clamps to 0..1 and applies the value to the music player at once; sfx volume is only stored.
     */
    public final void setMusicVolume(float volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        this.musicVolume = volume;

        MusicPlayer.instance.setVolume(musicVolume);
    }

    public final float getMusicVolume() {
        return musicVolume;
    }

    public final void setSfxVolume(float volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        this.sfxVolume = volume;
    }

    public final float getSfxVolume() {
        return sfxVolume;
    }

    public final boolean isFullscreen() {
        return !windowed;
    }

    /**
     * Off desktop it returns early, leaving the window state as it is.
     */
    public final void applyWindowedMode() {
        if (Gdx.app.getType() != ApplicationType.Desktop) {
            return;
        }

        System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
        Dimension maxRes = maxWindowSize();
        Gdx.graphics.setWindowedMode(maxRes.width, maxRes.height);
        windowed = true;
    }

    /**
     * Uses the largest 416x234 multiple one step below the screen-width fit, with a minimum of 1:
     * a 1920-wide screen gives 1920/416 = 4, minus 1 = 3, so 1248x702.
     */
    public static Dimension maxWindowSize() {
        Dimension r = Toolkit.getDefaultToolkit().getScreenSize();
        int mx = Math.max(r.width / 416 - 1, 1);
        return new Dimension(416 * mx, 234 * mx);
    }

    private boolean runEnabled = true;
    private int textMode = 0;
    private int arrowsMode = 0;

    public final void toggleRun() {
        runEnabled = !runEnabled;
    }

    public final boolean isRunEnabled() {
        return runEnabled;
    }

    public final void setTips(int tips) {
        // Any larger or smaller stored value collapses to 1 or -1.
        this.tips = MathUtils.clamp(tips, -1, 1);
    }

    /**
     * Tips level in the range -1..1; always -1 when not running on desktop.
     */
    public final int getTips() {
        if (Gdx.app.getType() != ApplicationType.Desktop) {
            return -1;
        }
        return tips;
    }

    /**
     * Returns the key binder for the given controller
     */
    public final ControlScheme binderFor(InputEvent evt) {
        return binderFor(evt.controller);
    }

    /**
     * Returns the key binder for the given controller
     */
    public final ControlScheme binderFor(Controller controller) {
        // A null controller or name gets the keyboard scheme. An unknown name gets a new
        // ControlProfile that is appended, so later lookups by that name return the same object.
        String name = controller != null ? controller.getName() : null;
        if (name == null) {
            return (ControlScheme) binders.first();
        }
        for (int i = 0; i < binders.size; i++) {
            ControlScheme binder = (ControlScheme) binders.get(i);
            if (binder.name().equals(name))
                return binder;
        }
        Gdx.app.debug("Settings", "Adding binder for: " + name);
        ControlProfile binder = new ControlProfile(name);
        binders.add(binder);
        return binder;
    }

    public final int getTextMode() {
        return textMode;
    }

    public final void setTextMode(int textMode) {
        this.textMode = textMode;
    }

    public final int getArrowsMode() {
        return arrowsMode;
    }

    public final void setArrowsMode(int arrowsMode) {
        this.arrowsMode = arrowsMode;
    }
}

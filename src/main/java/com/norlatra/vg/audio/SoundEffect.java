/*
 * Wraps a libGDX Sound loaded from a file under sound/sfx and stores its path relative to that
 * folder as name, which SoundManager matches against requested paths. A missing file is logged as
 * an error and leaves sound null. Each method then does nothing, and the play and loop methods
 * return -1 instead of a sound id.
 */
package com.norlatra.vg.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.norlatra.vg.settings.Settings;

public final class SoundEffect implements Sound {
    /** Path below sound/sfx, without extension. */
    String name;
    /** Null when not loaded. */
    private Sound sound;

    public SoundEffect(FileHandle fileHandle) {
        if (fileHandle.exists()) {
            sound = Gdx.audio.newSound(fileHandle);
        }
        // Example: sound/sfx/battle/hit.wav becomes sound/sfx/battle/hit. The substring after
        // sound/sfx and one slash is battle/hit, the same string that SoundManager.loadSound was
        // given.
        name = fileHandle.pathWithoutExtension();
        name = name.substring(name.indexOf("sound/sfx") + "sound/sfx".length() + 1);
        if (sound != null) {
            Gdx.app.debug("Sound", "Loaded sound \"" + name + "\"");
        } else {
            Gdx.app.error("Sound", "Error loading \"" + name + "\"");
        }
    }

    /**
     * Plays at the settings sfx volume, with pitch 1 and centred pan.
     */
    public final long play() {
        return this.play(Settings.instance.getSfxVolume());
    }

    public final long play(float v) {
        return this.play(v, 1, 0);
    }

    /**
     * The arguments are volume, pitch and pan, as in libGDX Sound. The returned id is what the
     * overloads taking a long act on.
     */
    @Override
    public final long play(float v, float v1, float v2) {
        if (sound != null) {
            return sound.play(v, v1, v2);
        } else {
            return -1;
        }
    }

    /**
     * Repeats until stopped, and returns -1 when nothing was loaded, the same as play.
     */
    @Override
    public final long loop() {
        if (sound != null) {
            return sound.loop();
        } else {
            return -1;
        }
    }

    @Override
    public final long loop(float v) {
        if (sound != null) {
            return sound.loop(v);
        } else {
            return -1;
        }
    }

    @Override
    public final long loop(float v, float v1, float v2) {
        if (sound != null) {
            return sound.loop(v, v1, v2);
        } else {
            return -1;
        }
    }

    @Override
    public final void stop() {
        if (sound != null) {
            sound.stop();
        }
    }

    @Override
    public final void pause() {
        if (sound != null) {
            sound.pause();
        }
    }

    @Override
    public final void resume() {
        if (sound != null) {
            sound.resume();
        }
    }

    @Override
    public final void dispose() {
        if (sound != null) {
            sound.dispose();
        }
    }

    @Override
    public final void stop(long l) {
        if (sound != null) {
            sound.stop(l);
        }
    }

    @Override
    public final void pause(long l) {
        if (sound != null) {
            sound.pause(l);
        }
    }

    @Override
    public final void resume(long l) {
        if (sound != null) {
            sound.resume(l);
        }
    }

    @Override
    public final void setLooping(long l, boolean b) {
        if (sound != null) {
            sound.setLooping(l, b);
        }
    }

    @Override
    public final void setPitch(long l, float v) {
        if (sound != null) {
            sound.setPitch(l, v);
        }
    }

    @Override
    public final void setVolume(long l, float v) {
        if (sound != null) {
            sound.setVolume(l, v);
        }
    }

    @Override
    public final void setPan(long l, float v, float v1) {
        if (sound != null) {
            sound.setPan(l, v, v1);
        }
    }
}

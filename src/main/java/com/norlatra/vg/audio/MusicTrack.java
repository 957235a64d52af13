/*
 * Wraps one libGDX Music loaded from a data/music.json entry, adding a BPM, a loop point and an
 * optional next track given by name. Each Music call is forwarded to the wrapped Music and becomes
 * a no-op, or returns 0 or false, when that Music is null. The track is its own completion
 * listener: when it ends, it either hands over to the next track through MusicPlayer.instance or
 * replays from its loop point. play publishes this track's BPM in currentBpm, which MusicPlayer
 * reads to size its beats.
 */
package com.norlatra.vg.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Music.OnCompletionListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class MusicTrack implements Music, Music.OnCompletionListener, Named, Comparable<MusicTrack> {
    /** BPM of the most recently started track. */
    public static float currentBpm;
    private String name;
    private float loopPoint;
    private float bpm;
    private Music music;

    /** Name of the track to play after this one, or null. */
    private String next;

    public MusicTrack(JsonValue jsonValue) {
        FileHandle fileHandle = BattleUtils.getInternalFile("sound/music/" + jsonValue.getString("filepath"));
        // The track name is the file name without extension, and that is what findTrack and
        // playByName match.
        this.name = fileHandle.nameWithoutExtension();
        this.bpm = jsonValue.getFloat("bpm", 0);
        // -1 means no loop point; 0 makes the whole track loop natively (see play).
        this.loopPoint = jsonValue.getFloat("loop", -1);
        this.music = Gdx.audio.newMusic(fileHandle);
        // Registers on the wrapped Music so that onCompletion runs when it ends.
        setOnCompletionListener(this);
        this.next = jsonValue.getString("next", null);
        Gdx.app.debug("Music", "Loaded music \"" + name + "\"");
    }

    @Override
    public final String name() {
        return name;
    }

    @Override
    public final void onCompletion(Music music) {
        if (next != null) {
            // Passing false makes startTrack stop this track rather than pause it.
            MusicPlayer.instance.playByName(next, false);
        } else if (loopPoint != -1) {
            play();
            // Restarts playback and then seeks to loopPoint, in seconds.
            setPosition(loopPoint);
        }
    }

    @Override
    public final void play() {
        if (music != null) {
            music.play();
        }
        // Loops natively only when there is no successor and loopPoint is 0. A positive loop point
        // relies on onCompletion seeking instead.
        setLooping(next == null && loopPoint == 0);
        currentBpm = bpm;
    }

    @Override
    public final void pause() {
        if (music != null) {
            music.pause();
        }
    }

    @Override
    public final void stop() {
        // Stops this track and every track reachable by following next names, so a chain that has
        // already handed over is silenced too. An unknown name ends the walk.
        MusicTrack target = this;
        do {
            if (target.music != null) {
                target.music.stop();
            }
            if (target.next != null) {
                target = BeatTimer.findTrack(target.next);
            } else {
                target = null;
            }
        } while (target != null);
    }

    @Override
    public final boolean isPlaying() {
        if (music == null) {
            return false;
        }
        return music.isPlaying();
    }

    @Override
    public final void setLooping(boolean b) {
        if (music != null) {
            music.setLooping(b);
        }
    }

    @Override
    public final boolean isLooping() {
        if (music == null) {
            return false;
        }
        return music.isLooping();
    }

    @Override
    public final void setVolume(float v) {
        if (music != null) {
            music.setVolume(v);
        }
    }

    @Override
    public final float getVolume() {
        if (music == null) {
            return 0;
        }
        return music.getVolume();
    }

    @Override
    public final void setPan(float v, float v1) {
        if (music != null) {
            music.setPan(v, v1);
        }
    }

    @Override
    public final void setPosition(float v) {
        if (music != null) {
            music.setPosition(v);
        }
    }

    @Override
    public final float getPosition() {
        if (music == null) {
            return 0;
        }
        return music.getPosition();
    }

    @Override
    public final void dispose() {
        if (music != null) {
            music.dispose();
        }
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        if (music != null) {
            music.setOnCompletionListener(onCompletionListener);
        }
    }

    @Override
    public final int compareTo(MusicTrack other) {
        //An unnamed track compares equal to everything
        if (this.name == null) {
            return 0;
        } else {
            return name.compareTo(other.name);
        }
    }
}

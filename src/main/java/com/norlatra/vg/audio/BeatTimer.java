/*
 * Counts quarter-note beats for the playing music and holds the global list of music tracks read
 * from data/music.json. MusicPlayer owns an instance: it sets beatLength, elapsed, beat and
 * beatStarted when a track starts, then calls update every frame. init must run before findTrack
 * or getTracks, because tracks is null until then.
 */
package com.norlatra.vg.audio;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

public class BeatTimer {
    /** Elapsed time within the current beat. */
    float elapsed;
    /** The 4/4 beat number. */
    int beat;
    /** Just started the beat. */
    boolean beatStarted;
    /** Time between this track's beats. */
    float beatLength;

    /**
     * Example with beatLength 0.5 (120 BPM): deltas of 0.3 and then 0.3 bring elapsed to 0.6, so
     * beat advances and elapsed wraps to 0.1. beatStarted stays true for that one update only.
     */
    public final void update(float delta) {
        if (beatStarted) {
            wrapElapsed();
        }

        elapsed += delta;
        if (beatLength == 0) {
            beatStarted = false;
        } else {
            if (elapsed >= beatLength) {
                beat++;
                beat %= 4; //quarter notes only
                beatStarted = true;
                wrapElapsed();
            } else {
                beatStarted = false;
            }
        }
    }

    private void wrapElapsed() {
        // Removes whole beats so that a long frame leaves only the remainder. An elapsed exactly
        // equal to beatLength is kept as it is.
        while (elapsed > beatLength) {
            elapsed -= beatLength;
        }
    }

    static Array<MusicTrack> tracks;
    public static void init() {
        tracks = new Array<>(40);
        loadTracks(BattleUtils.getInternalFile("data/music.json"));
    }

    private static void loadTracks(FileHandle fileHandle) {
        if (fileHandle == null || !fileHandle.exists()) {
            return;
        }
        JsonValue jsonTracks = new JsonReader().parse(fileHandle);
        for (int i = 0; i < jsonTracks.size; i++) {
            tracks.add(new MusicTrack(jsonTracks.get(i)));
        }
    }

    public static Array<MusicTrack> getTracks() {
        return tracks;
    }

    /**
     * Compares against each MusicTrack's file-derived name and returns the first match, or null
     * when none matches or trackName is null.
     */
    public static MusicTrack findTrack(String trackName) {
        if (trackName == null) {
            return null;
        }
        for (int i = 0; i < tracks.size; i++) {
            if (tracks.get(i).name().equals(trackName)) {
                return tracks.get(i);
            }
        }
        return null;
    }
}

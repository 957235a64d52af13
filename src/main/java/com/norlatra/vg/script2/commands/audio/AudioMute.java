/*
 * Mutes the shared music player while this script runs, and unmutes it when the script is
 * disposed.
 */
package com.norlatra.vg.script2.commands.audio;

import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.script2.Script;

public final class AudioMute extends Script {

    public AudioMute() {
        super(53, 3);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        MusicPlayer.instance.setMuted(true);
    }

    @Override
    public void dispose() {
        // Unmuting happens before the base disposal runs.
        MusicPlayer.instance.setMuted(false);
        super.dispose();
    }
}

/*
 * Plays a track by name on the shared music player, or stops playback when there are no arguments.
 */
package com.norlatra.vg.script2.commands.audio;

import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.script2.Script;

public final class MusicPlay extends Script {

    public MusicPlay() {
        super(51);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 0) {
            String name = toText(args[0]);
            // Repeat is false unless a second argument converts to true, so a one-argument call
            // passes false.
            boolean repeat = (args.length > 1) && toBoolean(args[1]);
            MusicPlayer.instance.playByName(name, repeat);
        } else {
            MusicPlayer.instance.stop();
        }
    }
}

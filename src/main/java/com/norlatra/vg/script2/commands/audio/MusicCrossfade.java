/*
 * Plays a track that BeatTimer looks up by the name in args[0]. A float from args[1] goes to the
 * player with it, and that float is 0.2 when no second argument is given.
 */
package com.norlatra.vg.script2.commands.audio;

import com.badlogic.gdx.audio.Music;
import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.script2.Script;

public final class MusicCrossfade extends Script {

    public MusicCrossfade() {
        super(52);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 0) {
            if (args.length > 1) {
                MusicPlayer.instance.play(BeatTimer.findTrack(toText(args[0])), toFloat(args[1]));
            } else {
                MusicPlayer.instance.play(BeatTimer.findTrack(toText(args[0])), 0.2f);
            }
        } else {
            // With no arguments, a null track is passed to the player with the 0.2 default.
            MusicPlayer.instance.play((Music) null, 0.2f);
        }
    }
}

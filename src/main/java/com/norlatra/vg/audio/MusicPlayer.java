/*
 * Plays one background Music at a time with timed volume fades and keeps a BeatTimer in step with
 * it. crossfade records a pending track and drops the target volume to 0. update, called every
 * frame, moves the live volume toward that target and, once it hits 0, starts the pending track
 * silent and restores the settings volume so it fades in. The constructor publishes itself in
 * instance, which MusicTrack uses to chain tracks.
 */
package com.norlatra.vg.audio;

import com.badlogic.gdx.audio.Music;
import com.norlatra.vg.settings.Settings;

public final class MusicPlayer {
    public static MusicPlayer instance;

    /**
     * Volume change per second during fades. At the default of 0.2, a fade from 1 to 0 takes five
     * seconds.
     */
    private float fadeSpeed;
    private boolean fading;
    /**
     * Copied from crossfade's tweenAudio when a fade begins. True makes the finished fade stop the
     * old track; false pauses it instead.
     */
    private boolean crossfade;
    /**
     * The target that update fades current toward, not the live volume.
     */
    private float volume;
    private Music current;
    private Music pending;
    private boolean muted;
    private BeatTimer timer;

    public MusicPlayer() {
        fadeSpeed = 0.2f;
        instance = this;
        timer = new BeatTimer();
        this.muted = false;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void play(Music toPlay, float speed) {
        crossfade(toPlay, speed, true);
    }

    /**
     * Does nothing only when no track is pending and toPlay is already current. A new target
     * during a running fade replaces pending without restarting the fade. Asking for the current
     * track while fading away from it cancels the fade and restores the settings volume.
     */
    public final void crossfade(Music toPlay, float speed, boolean tweenAudio) {
        if (this.muted) {
            return;
        }
        //Do nothing if we're already playing or fading to it
        if (pending != null || current != toPlay) {
            fadeSpeed = speed;
            //If there's no fade happening, start one
            if (pending == null || (pending != toPlay && current != toPlay)) {
                if (!fading) {
                    crossfade = tweenAudio;
                    fading = true;
                    volume = 0;
                }
                pending = toPlay;
            } else {
                //If we're fading to the old track, just switch directions and volume
                if (current == toPlay) {
                    fading = false;
                    pending = null;
                    volume = Settings.instance.getMusicVolume();
                }
            }
        }
    }

    public final void setVolume(float volume) {
        // Ignored while a track is pending, so the fade target of 0 is not overwritten mid-fade.
        if (pending == null) {
            this.volume = volume;
            if (current != null) {
                current.setVolume(volume);
            }
        }
    }

    /**
     * The fade step clamps the live volume exactly onto the target, so a fade-out reaches exactly
     * 0 and the equality test at the top then switches tracks.
     */
    public final void update(float delta) {
        //If there's a fade
        if (fading && (current == null || current.getVolume() == 0)) {
            //If there's somewhere to crossfade to
            if (pending != null) {
                // The new track starts at volume 0, and the restored target lets the next updates
                // fade it in.
                startTrack(pending, 0, !crossfade);
                //Restore volume
                volume = Settings.instance.getMusicVolume();
                pending = null;
            } else {
                //If crossfading to a blank track
                if (crossfade) {
                    stop();
                } else {
                    pause();
                    current = null;
                }
                this.setVolume(Settings.instance.getMusicVolume());
            }
            fading = false;
        }
        //If the current volume and target volume don't match, fade between them
        if (current != null && current.getVolume() != volume) {
            float newVol;
            float vol = current.getVolume();
            if (vol < volume) {
                newVol = vol + (delta * fadeSpeed);
                //Don't let the volume overshoot
                if (newVol > volume) {
                    newVol = volume;
                }
            } else {
                newVol = vol - (delta * fadeSpeed);
                //Don't let the volume overshoot
                if (newVol < volume) {
                    newVol = volume;
                }
            }
            current.setVolume(newVol);
        }
        timer.update(delta);
    }

    public final boolean isOnBeat() {
        return timer.beatStarted;
    }

    public final int getBeat() {
        return timer.beat;
    }

    public final void playByName(String next, boolean tweenAudio) {
        MusicTrack track = BeatTimer.findTrack(next);
        play(track, tweenAudio);
    }

    public final void play(Music music) {
        startTrack(music, volume, false);
    }

    public final void play(Music toPlay, boolean tweenAudio) {
        startTrack(toPlay, volume, tweenAudio);
    }

    private void startTrack(Music music, float MusicVolume, boolean tweenAudio) {
        if (this.muted) {
            return;
        }
        //If we shouldn't instantly cut off the last track, pause it
        if (tweenAudio) {
            pause();
        } else {
            //Kill old Music
            stop();
        }
        //Save our old Music volume
        if (current != null) {
            // When pause left the old track as current, its live volume replaces the argument.
            MusicVolume = current.getVolume();
        }
        pending = null;
        current = music;
        if (current != null) {
            current.setVolume(MusicVolume);
            current.play();
        }
        // Read after current.play() because MusicTrack.play sets currentBpm. A BPM of 120 gives 60
        // / 120 = 0.5 seconds per beat; a BPM of 0 turns beat tracking off.
        if (MusicTrack.currentBpm != 0) {
            //assume quarter-notes
            //Seconds per beat is 60 / BPM
            timer.beatLength = 60 / MusicTrack.currentBpm;
        } else {
            timer.beatLength = 0;
        }
        timer.elapsed = 0;
        timer.beat = 0;
        // Beat 0 counts as started, so isOnBeat stays true until the next update.
        timer.beatStarted = true;
    }



    public final void stop() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }

    public final boolean isPlaying() {
        if (current != null && current.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    public final void pause() {
        if (current != null) {
            current.pause();
        }
    }

    public final void play() {
        if (current != null) {
            current.play();
        }
    }
}

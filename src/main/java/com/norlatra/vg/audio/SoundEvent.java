package com.norlatra.vg.audio;

public final class SoundEvent {
    /** Filepath, without wav. */
    String filepath;

    /** Create a soundEvent, loading its sound. */
    public SoundEvent(String filepath) {
        // Construction loads the sound immediately, so each new SoundEvent adds another entry.
        this.filepath = filepath;
        SoundManager.loadSound(filepath);
    }
}

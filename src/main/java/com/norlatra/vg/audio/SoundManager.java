/*
 * Keeps every loaded SoundEffect in one list and plays them by their path relative to sound/sfx.
 * SoundEvent constructors call loadSound, and initAll triggers the preload methods of four sound
 * groups. playNamed and playEvent then scan the list for matching names.
 */
package com.norlatra.vg.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.sfx.battle.ProgramSounds;
import com.norlatra.vg.audio.sfx.boss.Boss01Sounds;
import com.norlatra.vg.audio.sfx.mecha.Mecha01Sounds;
import com.norlatra.vg.settings.Settings;

import java.util.HashMap;

public final class SoundManager {
    private static Array<SoundEffect> sounds = new Array<>(192);

    public static void initAll() {
        BattleSounds.preload();
        ProgramSounds.preload();
        Mecha01Sounds.preload();
        Boss01Sounds.preload();
    }

    public static void loadSound(String filepath) {
        // Example: battle/hit loads sound/sfx/battle/hit.wav. A missing file still adds an entry,
        // which plays nothing.
        FileHandle fileHandle = BattleUtils.getInternalFile("sound/sfx/" + filepath + ".wav");
        SoundEffect sound = new SoundEffect(fileHandle);
        sounds.add(sound);
    }

    /**
     * The frame id in which each SoundEffect object last played.
     */
    private static HashMap<SoundEffect, Long> lastPlayedFrame = new HashMap<>();
    private static void playLoaded(String filepath, float vol, float pitch) {
        for (int i = 0; i < sounds.size; i++) {
            SoundEffect sound = sounds.get(i);
            if (sound.name != null && sound.name.equals(filepath)) {
                // Every matching entry plays, each at most once per rendered frame. A volume of 0
                // or less plays nothing and records no frame.
                if (vol > 0 && lastPlayedFrame.getOrDefault(sound, -1L) != Gdx.graphics.getFrameId()) {
                    sound.play(vol, pitch, 0);
                    //Store current frame so we don't double-play in the same frame
                    lastPlayedFrame.put(sound, Gdx.graphics.getFrameId());
                }
            }
        }
    }

    public static void playNamed(String filepath) {
        playLoaded(filepath, Settings.instance.getSfxVolume(), 1);
    }

    public static void playEvent(SoundEvent event) {
        playLoaded(event.filepath, Settings.instance.getSfxVolume(), 1);
    }

    public static void playEvent(SoundEvent event, float vol, float pitch) {
        playLoaded(event.filepath, vol, pitch);
    }
}

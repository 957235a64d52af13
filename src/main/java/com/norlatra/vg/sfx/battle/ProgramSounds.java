/*
 * Builds battle program sounds at class initialization, in written order: cannon, machinegun, an
 * unreferenced mini_cannon, sword_1 as the sword field, then an unreferenced sword_2; the empty
 * preload only forces that run.
 */
package com.norlatra.vg.sfx.battle;

import com.norlatra.vg.audio.SoundEvent;

public abstract class ProgramSounds {

    public static final SoundEvent cannon = new SoundEvent("battle/programs/cannon");
    public static final SoundEvent machinegun = new SoundEvent("battle/programs/machinegun");

    // created without keeping a reference
    static {
        new SoundEvent("battle/programs/mini_cannon");
    }

    public static final SoundEvent sword = new SoundEvent("battle/programs/sword_1");

    static {
        new SoundEvent("battle/programs/sword_2");
    }

    public static void preload(){
        //does nothing
    }
}

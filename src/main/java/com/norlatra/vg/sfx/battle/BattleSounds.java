/*
 * Holds battle sound events as public static final fields, built from path strings when the class
 * is first initialized, and the deselect sound alone is created in a static block without a
 * reference. Initialization runs top to bottom, so deselect is built after closeInterface and
 * before bar. The empty preload lets callers run all of it before any field is read.
 */
package com.norlatra.vg.sfx.battle;

import com.norlatra.vg.audio.SoundEvent;

public abstract class BattleSounds {

    //effects
    public static final SoundEvent buff = new SoundEvent("battle/entities/general/buff");
    public static final SoundEvent debuff = new SoundEvent("battle/entities/general/debuff");
    public static final SoundEvent heal = new SoundEvent("battle/entities/general/heal");

    //actions
    public static final SoundEvent cast = new SoundEvent("battle/entities/general/cast");
    public static final SoundEvent normalHit = new SoundEvent("battle/entities/hits/normal");
    public static final SoundEvent weaknessHit = new SoundEvent("battle/entities/hits/weakness");
    public static final SoundEvent resistHit = new SoundEvent("battle/entities/hits/resist");
    public static final SoundEvent immuneHit = new SoundEvent("battle/entities/hits/immune");
    public static final SoundEvent defeated = new SoundEvent("battle/entities/general/defeated");

    //interfaces
    public static final SoundEvent closeInterface = new SoundEvent("battle/interfaces/close");

    // created without keeping a reference
    static {
        new SoundEvent("battle/interfaces/deselect");
    }

    public static final SoundEvent bar = new SoundEvent("battle/interfaces/bar");
    /**
     * The field names and paths are spelled differently: barTwo uses path bar2, barThree uses bar3
     * and barFour uses bar4.
     */
    public static final SoundEvent barTwo = new SoundEvent("battle/interfaces/bar2");
    public static final SoundEvent barThree = new SoundEvent("battle/interfaces/bar3");
    public static final SoundEvent barFour = new SoundEvent("battle/interfaces/bar4");
    public static final SoundEvent full = new SoundEvent("battle/interfaces/full");

    public static final SoundEvent openInterface = new SoundEvent("battle/interfaces/open");
    public static final SoundEvent select = new SoundEvent("battle/interfaces/select");

    public static final SoundEvent panelBreak = new SoundEvent("battle/panels/break");
    public static final SoundEvent panelSteal = new SoundEvent("battle/panels/steal");

    /**
     * Empty; invoking it forces the class to initialize.
     */
    public static void preload(){
        //does nothing
    }
}

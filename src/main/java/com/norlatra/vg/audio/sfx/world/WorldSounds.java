/*
 * Builds world sounds from path strings at class initialization. Surface, ambience and shake
 * sounds exist only in static blocks with no reference kept, while noise and warp sounds are
 * public fields. Both static blocks and the field initializers run in written order.
 */
package com.norlatra.vg.audio.sfx.world;

import com.norlatra.vg.audio.SoundEvent;

public abstract class WorldSounds {

    // created without keeping a reference
    static {
        new SoundEvent("world/surfaces/grass");
        new SoundEvent("world/surfaces/gravel");
        new SoundEvent("world/surfaces/ice");
        new SoundEvent("world/surfaces/stone");

        new SoundEvent("world/ambience/snow_wind");
    }

    public static final SoundEvent noiseDetected = new SoundEvent("world/noise/detected");
    public static final SoundEvent noiseDisappear = new SoundEvent("world/noise/disappear");
    public static final SoundEvent noiseFind = new SoundEvent("world/noise/find");
    public static final SoundEvent noiseSignal = new SoundEvent("world/noise/signal");
    public static final SoundEvent noiseWarning = new SoundEvent("world/noise/warning");

    static {
        new SoundEvent("world/shake");
    }

    public static final SoundEvent warp = new SoundEvent("world/warp");


    /**
     * Calling this empty method triggers the initialization above.
     */
    public static void preload(){
        //does nothing
    }
}

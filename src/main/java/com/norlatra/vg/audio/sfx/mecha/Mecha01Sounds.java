package com.norlatra.vg.audio.sfx.mecha;

/**
 * Sounds of the first mecha. It has no sounds of its own yet; preload keeps the shape of the other
 * holders.
 */
public abstract class Mecha01Sounds {

    public static void preload(){
        //does nothing
    }
}

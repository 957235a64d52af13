package com.norlatra.vg.audio.sfx.boss;

/**
 * Sounds of the first boss. It has no sounds of its own yet; preload keeps the shape of the other
 * holders.
 */
public abstract class Boss01Sounds {

    public static void preload(){
        //does nothing
    }
}

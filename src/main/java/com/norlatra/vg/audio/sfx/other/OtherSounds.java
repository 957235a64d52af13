/*
 * Builds a fixed set of SoundEvent objects from path strings, some kept in public static final
 * fields and some built in static blocks with no field. Java runs the field initializers and
 * static blocks together, in written order, the first time the class is initialized. Each
 * constructor here therefore runs once per class loader, and calling the empty preload method is
 * enough to start that run early.
 */
package com.norlatra.vg.audio.sfx.other;

import com.norlatra.vg.audio.SoundEvent;

public abstract class OtherSounds {

    public static final SoundEvent explosion = new SoundEvent("other/explosions/1");

    // created without keeping a reference
    static {
        // These three have effect only through what the SoundEvent constructor does on its own,
        // since no code here can reach them afterwards.
        new SoundEvent("other/explosions/2");
        new SoundEvent("other/explosions/3");
        new SoundEvent("other/explosions/4");
    }

    public static final SoundEvent compinCancel = new SoundEvent("other/interfaces/compin/cancel");
    public static final SoundEvent compinClose = new SoundEvent("other/interfaces/compin/close");
    public static final SoundEvent compinError = new SoundEvent("other/interfaces/compin/error");
    public static final SoundEvent compinNavigate = new SoundEvent("other/interfaces/compin/navigate");
    public static final SoundEvent compinOpen = new SoundEvent("other/interfaces/compin/open");
    public static final SoundEvent compinSelect = new SoundEvent("other/interfaces/compin/select");
    public static final SoundEvent compinReceive = new SoundEvent("other/interfaces/compin/recieve");
    public static final SoundEvent compinSend = new SoundEvent("other/interfaces/compin/send");

    public static final SoundEvent dialogueProgression = new SoundEvent("other/dialogues/progression");
    public static final SoundEvent perkEquip = new SoundEvent("other/items/perk_equip");
    public static final SoundEvent perkUnequip = new SoundEvent("other/items/perk_unequip");
    public static final SoundEvent pickup = new SoundEvent("other/items/pickup");

    public static final SoundEvent savesSaved = new SoundEvent("other/interfaces/saves/saved");
    public static final SoundEvent savesGame = new SoundEvent("other/interfaces/saves/game");

    /**
     * The body is empty, but calling any static method initializes the class first, which builds
     * every sound above.
     */
    public static void preload(){
        //does nothing
    }
}

/*
 * Confirms the slot chosen in the shared save-slot menu, then plays the saves-saved sound event.
 * Any arguments are ignored.
 */
package com.norlatra.vg.script2.commands.saving;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.save.SaveSlotMenu;
import com.norlatra.vg.script2.Script;

public final class SceneStop extends Script {

    public SceneStop() {
        super(101);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        SaveSlotMenu.instance.confirmSlot();
        SoundManager.playEvent(OtherSounds.savesSaved);
    }
}

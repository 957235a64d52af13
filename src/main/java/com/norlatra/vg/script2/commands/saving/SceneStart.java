package com.norlatra.vg.script2.commands.saving;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.save.SaveSlotMenu;
import com.norlatra.vg.script2.Script;

public final class SceneStart extends Script {

    public SceneStart() {
        super(102);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        // Deletes the selected save first and then plays the sound, and any arguments are ignored.
        SaveSlotMenu.instance.deleteSelected();
        SoundManager.playEvent(OtherSounds.compinError);
    }
}

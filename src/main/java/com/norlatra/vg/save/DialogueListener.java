package com.norlatra.vg.save;

import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;

/** Waits for the dialogue to finish, then closes the save menu */
final class DialogueListener implements GameEventListener {
    private SaveSlotMenu owner;

    DialogueListener(SaveSlotMenu menu) {
        owner = menu;
    }

    @Override
    public void onEvent(GameEvent event) {
        // Other events are ignored. On DIALOGUE_FINISHED the selection becomes SaveManager's
        // pendingSave, the menu closes, and the listener unregisters so it fires once.
        if (event.getType() == EventType.DIALOGUE_FINISHED) {
            /// store this save game data in a prepared state
            SaveManager.instance.pendingSave = owner.selectedSave;
            owner.setOpen(-1);
            EventBus.removeListener(this);
        }
    }
}

/*
 * No choice of the boost dialog: plays the cancel sound and closes the dialog without changing any
 * stats.
 */
package com.norlatra.vg.status.boost;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.message.Choice;

final class CancelAction implements Choice {

    CancelAction(BoostDialog dialog) {
    }

    @Override
    public final boolean closesDialog() {
        SoundManager.playEvent(OtherSounds.compinCancel);
        return true;
    }
}

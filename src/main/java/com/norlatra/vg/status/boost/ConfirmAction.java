/*
 * Yes choice of the boost dialog. It raises the chosen role one level, refreshes every status page
 * so the shown levels update, plays a sound, and closes.
 */
package com.norlatra.vg.status.boost;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.convert.StatusPage;
import com.norlatra.vg.message.Choice;

final class ConfirmAction implements Choice {

    private BoostDialog dialog;

    ConfirmAction(BoostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean closesDialog() {
        dialog.role.advanceLevel(1);
        StatusPage.refreshAll();

        SoundManager.playEvent(OtherSounds.perkEquip);

        return true;
    }
}

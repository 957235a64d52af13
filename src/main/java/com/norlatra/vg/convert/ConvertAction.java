/*
 * Runs when the conversion dialog's only button is chosen. A nonzero rounded total spends data,
 * credits money and experience from the screen's gains and plays a pickup sound, while a zero
 * total only plays the cancel sound.
 */
package com.norlatra.vg.convert;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.message.Choice;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.stats.PlayerStats;

final class ConvertAction implements Choice {

    private ConvertScreen screen;

    ConvertAction(ConvertScreen convertScreen) {
        this.screen = convertScreen;
    }

    @Override
    public boolean closesDialog() {
        if (Math.round(screen.leftAmount) + Math.round(screen.rightAmount) > 0) {
            BaseScreen.getCurrent().showMessage(new ShortMessage("CONVERSION SUCCESSFUL!"));
            // Spends the same rounded sum the check used, so amounts 2.4 and 3.6 spend 2 + 4 = 6.
            screen.wallet.spendData(Math.round(screen.leftAmount) + Math.round(screen.rightAmount));
            screen.wallet.addMoney(screen.getLeftGain());
            PlayerStats.instance.addExp(screen.getRightGain());
            SoundManager.playEvent(OtherSounds.pickup);
        } else {
            SoundManager.playEvent(OtherSounds.compinCancel);
        }
        return true;
    }
}

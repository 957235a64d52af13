/*
 * A ShortMessage that plays the perk-equip sound when it opens; PlayerStats.addExp shows one when
 * a level is gained.
 */
package com.norlatra.vg.stats;

import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

final class LevelUpMessage extends ShortMessage {

	LevelUpMessage(PlayerStats stats, String text) {
		super(text);
	}

	@Override
	public final void open() {
		super.open();
		SoundManager.playEvent(OtherSounds.perkEquip);
	}
	
}

/*
 * Treats each argument as a voc id, adding every card found to the program manager and announcing
 * it with its level, name and the pickup sound; ids that find nothing are skipped.
 */
package com.norlatra.vg.w.b.rewards;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public final class GrantLevel extends Script {

	public GrantLevel() {
		super(204);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		for (int i = 0; i < args.length; i++) {
			Voc card;
			if ((card = VocCatalog.findById(toInt(args[i]))) != null) {
				ProgramManager.instance.addCard(card);

				// For a level-2 card this reads "OBTAINED LV2 " followed by the card's name.
				BaseScreen.getCurrent().showMessage(new ShortMessage("OBTAINED LV" + card.getLevel() + " " + card.name()));
				SoundManager.playEvent(OtherSounds.pickup);				
			}			
		}
	}
}

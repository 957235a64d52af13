/*
 * Adds the amount of data in the first argument to the wallet, shows an "OBTAINED n DATA" message
 * and plays the pickup sound. Any remaining arguments are then fired as a follow-up script call.
 */
package com.norlatra.vg.w.b.rewards;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.message.ShortMessage;

public final class GrantData extends Script {

	public GrantData() {
		super(205);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		int data;		
		// A zero, negative or missing amount skips everything, including the follow-up.
		if (args.length > 0 && (data = toInt(args[0])) > 0) {			
			Wallet.instance.addData(data);
			BaseScreen.getCurrent().showMessage(new ShortMessage("OBTAINED " + data +" DATA"));
			SoundManager.playEvent(OtherSounds.pickup);				
			
			if (args.length > 1) {
				new ScriptCall(args, 1).fire();
			}
		}
	}
}

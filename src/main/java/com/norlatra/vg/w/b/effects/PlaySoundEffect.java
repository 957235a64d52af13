/*
 * Plays the sound named by the first argument through the dialogue manager, passing the second
 * argument as an integer, or 0 when it is absent.
 */
package com.norlatra.vg.w.b.effects;

import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script2.Script;

public final class PlaySoundEffect extends Script {

	public PlaySoundEffect() {
		super(30);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		if (args.length > 0)				
			DialogueManager.instance.playSound(toText(args[0]), args.length > 1 ? toInt(args[1]) : 0);				
	}
}

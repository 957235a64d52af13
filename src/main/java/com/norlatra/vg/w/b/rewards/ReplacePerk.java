/*
 * Adds the perk that PerkConflictCheck left in pendingPerk to the unit stats and clears it, so a
 * repeated call adds nothing.
 */
package com.norlatra.vg.w.b.rewards;

import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.UnitStats;

public final class ReplacePerk extends Script {
	/**
	 * Package-visible so that PerkConflictCheck can set it; null when no replacement is waiting.
	 */
	static PerkItem pendingPerk;
	
	public ReplacePerk() {
		super(203);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		if (pendingPerk != null) {
			UnitStats.instance.addPerk(pendingPerk, true);
			pendingPerk = null;
		}
	}
}

/*
 * Resolves a perk from an item id or a PerkItem and adds it to the unit stats unless it conflicts
 * with a perk already held. On a conflict it shows the conflict prompt and rewrites the first line
 * of the current dialogue to name both perks. It also stores the new perk so that ReplacePerk can
 * apply it later.
 */
package com.norlatra.vg.w.b.rewards;

import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.item.ItemType;
import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.script.Dialogue;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script.PopupType;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.UnitStats;

public final class PerkConflictCheck extends Script {

	public PerkConflictCheck() {
		super(202);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);		
		PerkItem item = null;

		// An id naming a non-perk item, or any other argument type, leaves item null, so nothing
		// happens.
		if (args[0] instanceof Integer) { 			
			Item iItem;
			if ((iItem = ItemDatabase.findById(toInt(args[0]))).getType() == ItemType.PERK)
				item = (PerkItem)iItem;
		} else if (args[0] instanceof PerkItem) {
			item = (PerkItem)args[0];
		} 

		if (item != null) {
			PerkItem conflicting;
			if ((conflicting = UnitStats.instance.findConflictingPerk(item)) != null) {
				PopupType.PERK_CONFLICT.showPrompt();					
				
				Dialogue current;
				// With no current dialogue, the pending perk is left unchanged.
				if ((current = DialogueManager.instance.getCurrent()) != null) {
					current.getLine(0).setText(item.name() + " conflicts with " + conflicting.name() + ". Should the powerup be replaced?");
					// Kept until the player confirms the replacement
					ReplacePerk.pendingPerk = item;
				}
			} else {
				UnitStats.instance.addPerk(item, true);
			}
		}
	}
}

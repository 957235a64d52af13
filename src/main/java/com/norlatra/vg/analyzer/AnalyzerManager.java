package com.norlatra.vg.analyzer;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.battle.entity.EntityDatabase;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.util.SerializableArray;

/** Manages the progress and point/collection status of all NOISE in the game. */
public final class AnalyzerManager extends SerializableArray implements GameEventListener {
	/** Information to either create an entry or add to an existing entry. */
	private Array pending;
	/**
	 * Holds the most recently constructed manager.
	 */
	public static AnalyzerManager instance;
	
	
	
	// Construction.
	//  =========================================================================================
	/** Creates the manager and registers it for game events. */
	public AnalyzerManager() {
		super(AnalyzeRecord.class);
		AnalyzerManager.instance = this;
		this.pending = new Array();
		
		// Registered once for the manager's lifetime, from the constructor.
		EventBus.addPermanentListener(this);
	}
	
	/**
	 * Also drops pending tallies, so a cleared manager reports no new information.
	 */
	@Override public final void clear() {
		super.clear();
		this.pending.clear();
	}
	
	/** Fills in a complete entry for every entity. */
	public final void populate() {
		// Clearing first keeps repeated calls from adding duplicate records.
		this.clear();
		
		final Array monsters;
		
		for (int i = 0, len = (monsters = EntityDatabase.getAll()).size; i < len; i++) {
			final AnalyzeRecord mon = new AnalyzeRecord((EntityData)monsters.get(i));
			
			// Points are capped at each entity's info cost, so any cost up to 999 ends complete; a
			// cost of zero or less is already complete.
			mon.addPoints(999);
			this.add(mon);
		}
	}
	
	
	
	// Data management.
	//  =========================================================================================
	/** Adds information to a frame entry, or creates it if it does not exist. */
	public final void recordPoints(EntityData info, int amount) {
		this.entryFor(info).addPoints(amount);
	}
	
	/** Returns true if new information is available. */
	public final boolean hasPending() {
		return this.pending.size > 0;
	}
	/** Removes and returns the first pending tally.  The argument is not used. */
	public final Tally pollPending(int toAvoid) {
		// Precondition: hasPending() is true, since removeIndex(0) on an empty Array throws.
		// Tallies come out in the order they were added.
		return (Tally)this.pending.removeIndex(0);
	}
	
	
	
	// Helper methods.
	//  =========================================================================================
	/** Returns an existing entry for the given frame, or a new one if there is none. */
	public final AnalyzeRecord entryFor(EntityData info) {
		// Linear search by identity. A miss adds a record, so lookups also grow the list.
		for (int i = 0; i < size; i++) {
			final AnalyzeRecord rec;
			
			if ((rec = (AnalyzeRecord)get(i)).info == info) {
				return rec;
			}
		}
		
		// Entry not found.  Make a new one.
		final AnalyzeRecord rec = new AnalyzeRecord(info);
		this.add(rec);
		
		return rec;
	}
	
	@Override public final void onEvent(GameEvent out) {
		final EntityData TOAnalysis;
		final AnalyzeRecord entry;
		Tally pending = null;
		
		if (out.getType() == EventType.BATTLE_OBJECT_DIED) {
			final BattleEntity objective = (BattleEntity)out.getTrigger();
			
			//  => Only done if they are enemies.
			if (objective != null && objective.getElement() == Faction.ENEMY && (TOAnalysis = objective.getData()) != null) {
				//	 ==> Must own item 30000 to begin analysis,
				//       and the entry cannot already be complete.
				if (ItemInventory.instance.hasItemId(30000) && ((entry = this.entryFor(TOAnalysis)) == null || !entry.isComplete())) {
					// Reuses the tally for the same entity, so repeated defeats increment one
					// count.
					for (int i = 0; i < this.pending.size; i++) {
						if ((pending = (Tally)this.pending.get(i)).info == TOAnalysis) {
							break;
						}
						// Resets the candidate so a non-matching last element is not treated as
						// found.
						pending = null;
					}
					if (pending == null) {
						this.pending.add(pending = new Tally(TOAnalysis, 0));
					}
					pending.count++;
				}
			}
		} else if (out.getType() == EventType.BATTLE_LOST) {
			// Losing a battle discards tallies that were not yet collected.
			this.pending.clear();
		}
	}
}

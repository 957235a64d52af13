package com.norlatra.vg.p.stage.objective;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.p.condition.ItemRequirement;
import com.norlatra.vg.p.stage.Objective;

/**
 * Counts deaths of battle entities whose spawn index equals the requirement id. A lost battle
 * rolls the count back to its value at battle start.
 */
public final class BattleCountObjective extends Objective implements GameEventListener {
	
	private int left;
	/**
	 * Not saved, and starts at 0, so it only holds a meaningful value after a BATTLE_START.
	 */
	private int savedLeft;
	
	public BattleCountObjective(ItemRequirement requirement) {
		super(requirement);
		this.left = requirement.getAmount();
		// Registered on construction. Unregistered at the first battle start after left reaches zero, and on start or finish.
		EventBus.addListener(this);
	}
	
	// Returns the number of times remaining
	public final int getLeft() { return left; }
	
	// Changes times left. Unregisters if its an invalid amount
	private void setLeft(int left) {
		this.left = left;
		if (this.left <= 0) {
			// Stop
			EventBus.removeListener(this);
		}
	}
	
	@Override
	public final void start() {
		EventBus.removeListener(this); // unregister to not call anything in background
	}
	@Override
	public final void finish() {
		EventBus.removeListener(this); // ensure listener is removed
	}
	@Override
	public final boolean isComplete() {
		return this.left <= 0;
	}
	@Override
	public final void onEvent(GameEvent event) {
		if (event.getType() == EventType.BATTLE_START) {
			if (this.left <= 0) {
				// Complete, and the previous battle was not lost
				EventBus.removeListener(this);
			}
			this.savedLeft = this.left; // make a copy in case of game over before an enemy is defeated
		} else if (event.getType() == EventType.BATTLE_LOST) {
			this.left = this.savedLeft; // restore the count from before the lost battle
		} else if (event.getType() == EventType.BATTLE_OBJECT_DIED) {
			final BattleEntity trigger = (BattleEntity)event.getTrigger();
			if (left > 0 && trigger.getSpawnIndex() == ((ItemRequirement)getRequirement()).getId()) {
				// Example: amount 3 gives 3, 2, 1, then 0 on the third matching death. The listener
				// stays registered so a lost battle can still restore the count.
				this.left = left - 1;
			}
		}
	}
	
	@Override
	public final void write(Json json) {
		json.writeValue("left", left);
	}
	@Override
	public final void read(Json json, JsonValue jv) {
		// A missing "left" keeps the requirement's amount. A saved value of zero or less
		// unregisters at once.
		setLeft(jv.getInt("left", this.left));
	}
}

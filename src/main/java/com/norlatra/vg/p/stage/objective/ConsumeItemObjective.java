/*
 * Objective with no state of its own: it is complete whenever the inventory holds at least the
 * required count of the item, checked fresh on each call. On finish, when the trade flag is set,
 * it removes one item per required unit. Abandoning does nothing, and nothing is saved or loaded.
 */
package com.norlatra.vg.p.stage.objective;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.p.condition.TradeRequirement;
import com.norlatra.vg.p.stage.Objective;
import com.norlatra.vg.profile.ItemInventory;

public final class ConsumeItemObjective extends Objective{

	public ConsumeItemObjective(TradeRequirement requirement) {
		super(requirement);
	}
	
	@Override
	public final void start() {}
	@Override
	public final void finish() {
		if (((TradeRequirement)getRequirement()).getTrade()) {
			final Item item = ItemDatabase.findById(((TradeRequirement)getRequirement()).getId());
			final int amount = ((TradeRequirement)getRequirement()).getAmount();
			for (int i = 0; i < amount; i++) {
				ItemInventory.instance.remove(item);
			}
		}
	}
	@Override
	public final boolean isComplete() {
		final Item item = ItemDatabase.findById(((TradeRequirement)getRequirement()).getId());
		return ItemInventory.instance.countOf(item) >= ((TradeRequirement)getRequirement()).getAmount();
	}
	@Override
	public final void write(Json json) {
		
	}
	@Override
	public final void read(Json json, JsonValue jv) {
		
	}
}

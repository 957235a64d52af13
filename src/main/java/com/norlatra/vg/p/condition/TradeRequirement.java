/*
 * Goal asking for a count of an item by id, with a trade flag that defaults to true.
 * ConsumeItemObjective compares the inventory against the count and, when trade is set, removes
 * that many items on finish.
 */
package com.norlatra.vg.p.condition;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.mission2.Goal;

public class TradeRequirement extends Goal {
	private int id;
	private int amount;
	private boolean trade;
	
	public TradeRequirement() {
		amount = 1;
		trade = true;
	}
	
	public TradeRequirement(JsonValue jv) {
		read(null, jv);
	}

	public final int getId() { return id; }
	public final int getAmount() { return amount; }
	public final boolean getTrade() { return trade; }
	
	@Override
	public void write(Json json) {
		json.writeValue("id", id);
		json.writeValue("amount", amount);
		json.writeValue("trade", trade);
	}
	@Override
	public void read(Json json, JsonValue jv) {
		id = jv.getInt("id");
		amount = jv.getInt("amount", 1);
		trade = jv.getBoolean("trade", true);
	}
}

/*
 * Goal naming a target by integer id and a required count, saved as "id" and "amount";
 * MissionEntry turns it into a BattleCountObjective, which counts matching battle deaths.
 */
package com.norlatra.vg.p.condition;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.mission2.Goal;

public class ItemRequirement extends Goal {
	private int id;
	private int amount;
	
	public ItemRequirement() {
		// One matches the fallback read() uses when "amount" is absent.
		amount = 1;
	}
	
	public ItemRequirement(JsonValue jv) {
		read(null, jv);
	}
	
	public final int getId() { return id; }
	public final int getAmount() { return amount; }
	
	@Override
	public void write(Json json) {
		json.writeValue("id", id);
		json.writeValue("amount", amount);
	}
	@Override
	public void read(Json json, JsonValue jv) {
		id = jv.getInt("id");
		amount = jv.getInt("amount", 1);
	}
}

/*
 * Goal tied to one tile on a named map, carrying either an item or a battle id in the shared
 * targetId field, with hasItem choosing which. read() and write() keep the JSON "item" or "battle"
 * key in step with that flag. createTile() turns the goal into a disabled NoiseAction that
 * TileObjective then adds to its owner's update list.
 */
package com.norlatra.vg.p.condition;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.mission2.Goal;

public class TileRequirement extends Goal {
	private String map;
	private float tileX;
	private float tileY;
	private int layer;
	private int amount;
	private int targetId;
	private boolean hasItem;

	public TileRequirement() {
		amount = 1;
	}
	
	public TileRequirement(JsonValue jv) {
		read(null, jv);
	}

	public final String getMap() { return map; }
	
	public final NoiseAction createTile() {
		NoiseAction action;
		// With hasItem the action holds one item entry with the amount; otherwise it holds one
		// battle entry. Either way the chance is 1.0.
		action = new NoiseAction(DialogBox.findMap(map));
		action.setEnabled(false);
		action.getTileX().add(this.tileX);
		action.getTileY().add(this.tileY);
		action.getLayers().add(this.layer);
		
		if (this.hasItem) {
			action.getItems().add(this.targetId);
			action.getItemAmounts().add(this.amount);
			action.getItemChances().add(1.0F);
		} else {
			action.getBattles().add(this.targetId);
			action.getBattleChances().add(1.0F);
		}
		
		return action;
	}
	
	@Override
	public void write(Json json) {
		json.writeValue("map", map);
		json.writeValue("tile_x", tileX);
		json.writeValue("tile_y", tileY);
		json.writeValue("layer", layer);
		if (hasItem) {
			json.writeValue("item", targetId);
			json.writeValue("amount", amount);
		} else {
			json.writeValue("battle", targetId);
		}
	}
	@Override
	public void read(Json json, JsonValue jv) {
		this.map = jv.getString("map");
		this.tileX = jv.getInt("tile_x");
		this.tileY = jv.getInt("tile_y");
		this.layer = jv.getInt("layer", 0);
		// The presence of "item" alone picks the mode; without it "battle" is read, and amount is
		// left as it was.
		if (jv.has("item")) {
			this.targetId = jv.getInt("item");
			this.amount = jv.getInt("amount", 1);
			this.hasItem = true;
		} else {
			this.targetId = jv.getInt("battle");
			this.hasItem = false;
		}
	}
}

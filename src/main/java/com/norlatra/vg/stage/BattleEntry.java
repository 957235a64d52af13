/*
 * Describes one spawn of a battle stage as read from JSON and turns it into a BattleEntity. A
 * static table of stages is loaded once from the battles file and looked up by order. Each entry's
 * JSON key is its entity id, and write produces the same shape that the JSON constructor reads.
 */
package com.norlatra.vg.stage;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.battle.entity.EntityDatabase;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.voc.Element;

/**
 * Spawn entry of a battle: which entity appears where and for which party.
 */
public class BattleEntry {

	/**
	 * Filled by loadAll, which must run before findById.
	 */
	private static Array battles;

	public static void loadAll() {
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(BattleUtils.getInternalFile("data/battle/battles.json"));
		battles = new Array(true, root.size, Stage.class);
		for (int i = 0; i < root.size; ++i) {
			battles.add(new Stage(root.get(i)));
		}
	}

	/**
	 * Linear search on each stage's order field rather than its position; returns null if none
	 * matches.
	 */
	public static Stage findById(int id) {
		for (int i = 0; i < battles.size; ++i) {
			Stage obj;
			if ((obj = (Stage) battles.get(i)).order == id) {
				return (Stage) battles.get(i);
			}
		}
		return null;
	}

	int id;
	/** Spawn position x and y. */
	public int gridX, gridY;
	/** Direction the unit is facing. */
	public boolean turned;
	/** Whether the unit is player-controlled. */
	public boolean isPlayer;
	public Faction party;

	/**
	 * The JSON key must parse as an int and party must name a Faction constant, or these calls
	 * throw; player defaults to false.
	 */
	public BattleEntry(JsonValue element) {
		this(Integer.parseInt(element.name), element.getInt("x"), element.getInt("y"), element.getBoolean("turned"),
				element.getBoolean("player", false), Faction.valueOf(element.getString("party")));
	}

	public BattleEntry(int id, int x, int y, boolean turned, boolean isPlayer, Faction party) {
		this.id = id;
		this.gridX = x;
		this.gridY = y;
		this.turned = turned;
		this.party = party;
		this.isPlayer = isPlayer;
	}

	public void setPosition(int x, int y) {
		gridX = x;
		gridY = y;
	}

	/**
	 * Unknown ids spawn a placeholder named Empty; isPlayer becomes the auto mode that Battle
	 * treats as player-controlled.
	 */
	public BattleEntity spawn() {
		EntityData enemy;
		BattleEntity model;
		if ((enemy = EntityDatabase.findById(id)) != null) {
			model = new BattleEntity(enemy);
		} else {
			Element element = Element.NORMAL;
			model = new BattleEntity("Empty", 1);
		}
		model.setTile(gridX, gridY);
		model.setElement(party);
		model.setFacingLeft(turned);
		model.setAutoMode(isPlayer);
		// Id 0 sends message 30003 to the running battle, so Battle.instance must already exist.
		if (id == 0) {
			Battle.instance.sendMessage(30003, model);
		}
		return model;
	}

	public void write(Json json) {
		json.writeObjectStart(new StringBuilder().append(id).toString());
		json.writeValue("x", gridX);
		json.writeValue("y", gridY);
		json.writeValue("turned", turned);
		json.writeValue("party", party.name());
		// player is written only when true, which matches the false default on read.
		if (isPlayer) {
			json.writeValue("player", isPlayer);
		}
		json.writeObjectEnd();
	}

	public int getId() {
		return id;
	}

	public Faction getParty() {
		return party;
	}
}

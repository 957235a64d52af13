/*
 * Holds a weighted pool of reward outcomes loaded from JSON and picks one of them at random. read
 * resolves ids in "progs" through VocCatalog, ids in "items" through ItemDatabase and amounts in
 * "money" through EbitsCache. Each object it finds goes into its own list and into the outcome
 * pool with weight 1. An optional "chances" array then overwrites those weights by position. roll
 * passes the weights to BattleUtils.weightedRandomIndex and returns the outcome at that index, and
 * write emits the same four arrays.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.items.Ebits;
import com.norlatra.vg.items.EbitsCache;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

/** Represents a collection of possible rewards. */
public final class Rewards implements Serializable
{
	/**
	 * outcomes and chances are parallel lists: entry i of chances weights entry i of outcomes, and
	 * addOutcome keeps them in step.
	 */
	private Array<com.norlatra.vg.items.Item>	outcomes;
	private Array<Float>	chances;
	private Array<Voc>		programs;
	private Array<Item>		items;
	private Array<Ebits>	money;
	
	
	public Rewards()
	{
		this.outcomes = new Array<com.norlatra.vg.items.Item>();
		// Created with Float.class so the backing array is a real Float[], which shrink in roll
		// returns.
		this.chances = new Array<Float>(Float.class);
		this.programs = new Array<Voc>();
		this.items = new Array<Item>();
		this.money = new Array<Ebits>();
	}
	
	
	public Rewards(JsonValue value)
	{
		this();
		// read receives a null Json, which it never uses.
		read(null, value);
	}
	
	
	/** Roll for the rewards. */
	public final com.norlatra.vg.items.Item roll()
	{
		if (chances != null && outcomes != null && outcomes.size != 0) {
			// shrink trims the backing array to size so no spare slots reach the weighting; when
			// no outcome was loaded, roll returns null instead.
			int index = BattleUtils.weightedRandomIndex(chances.shrink());
			return outcomes.get(index);
		}
		return null;
	}
	
	
	private int addOutcome(com.norlatra.vg.items.Item outcome)
	{
		if (outcome != null) {
			outcomes.add(outcome);
			// Each new outcome starts at weight 1, so without "chances" every outcome gets the
			// same weight.
			chances.add(1F);
			return chances.size-1;
		}
		return -1;
	}
	
	
	@Override
	public final void write(Json json)
	{
		// The arrays are written in the order read builds outcomes: programs, items and money,
		// then chances.
		json.writeArrayStart("progs");
		for (int i=0; i < programs.size; i++) {
			json.writeValue(programs.get(i).count());
		}
		json.writeArrayEnd();
		
		json.writeArrayStart("items");
		for (int i=0; i < items.size; i++) {
			json.writeValue(items.get(i).count());
		}
		json.writeArrayEnd();
		
		json.writeArrayStart("money");
		for (int i=0; i < money.size; i++) {
			json.writeValue(money.get(i).getAmount());
		}
		json.writeArrayEnd();
		
		json.writeArrayStart("chances");
		for (int i=0; i < chances.size; i++) {
			json.writeValue(chances.get(i));
		}
		json.writeArrayEnd();
	}


	@Override
	public final void read(Json json, JsonValue jsonData)
	{
		JsonValue value;
		int id;
		int quantity;
		Voc program;
		Item item;
		Ebits ebits;
		
		// "progs", "items" and "money" are required, because a missing key gives null and
		// value.size then throws.
		value = jsonData.get("progs");
		for (int i=0; i < value.size; i++) {
			id = value.getInt(i);
			// Ids that are not found take no slot, so "chances" positions refer only to the
			// outcomes actually found.
			program = VocCatalog.findById(id, false);
			if (program != null) {
				programs.add(program);
				addOutcome(program);
			}
		}
		
		value = jsonData.get("items");
		for (int i=0; i < value.size; i++) {
			id = value.getInt(i);
			item = ItemDatabase.findById(id);
			if (item != null) {
				items.add(item);
				addOutcome(item);
			}
		}
		value = jsonData.get("money");
		for (int i=0; i < value.size; i++) {
			quantity = value.getInt(i);
			ebits = EbitsCache.getOrCreate(quantity);
			if (ebits != null) {
				money.add(ebits);
				addOutcome(ebits);
			}
		}
		// With 3 outcomes, "chances" [2,1,1] sets the weights 2, 1 and 1; an entry past the last
		// outcome makes chances.set throw.
		if ((value = jsonData.get("chances")) != null) {
			for (int i=0; i < value.size; i++) {
				chances.set(i, value.getFloat(i));
			}
		}
	}
}

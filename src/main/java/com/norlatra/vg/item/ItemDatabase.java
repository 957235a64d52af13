/*
 * Loads every item from the bundled items JSON into one sorted static list and looks items up by
 * id. load must run before findById, since the list is only created in load.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

import java.util.Iterator;

public final class ItemDatabase
{
	private static ItemList items;

	public static void load()
	{
		// Creates a fresh list on each call, so calling load again drops earlier items rather than
		// duplicating them.
		items = new ItemList();

		JsonReader reader = new JsonReader();
		JsonValue itemList = reader.parse(BattleUtils.getInternalFile("data/items/items.json"));

		// Sections are looked up by each type's constant name. No INFO section is read here.
		JsonValue mats = itemList.get(ItemType.MATERIAL.name()); // Materials
		for (int i = 0; i < mats.size; i++)
			items.add(new MaterialItem(mats.get(i)));
		
		mats = itemList.get(ItemType.RECOVERY.name()); // Consumables
		for (int i = 0; i < mats.size; i++)
			items.add(new RecoveryItem(mats.get(i)));
		
		mats = itemList.get(ItemType.PERK.name()); // Perks
		for (int i = 0; i < mats.size; i++)
			items.add(new PerkItem(mats.get(i)));
		
		mats = itemList.get(ItemType.KEY.name()); // Key Items
		for (int i = 0; i < mats.size; i++)
			items.add(new KeyItem(mats.get(i)));
		
		items.sort();
	}
	
	/**
	 * A linear scan that returns the first item with this id, or null when none matches.
	 */
	public static Item findById(int id)
	{
		Iterator iterator = items.iterator();
		while (iterator.hasNext())
		{
			Item item = (Item) iterator.next();
			if (item.id == id)
				return item;
		}

		return null;
	}
}

/*
 * Holds the player's items as a counted list, with a static instance set on construction. Adding
 * rejects null, and rejects a KEY or PERK item whose count() value is already held. A successful
 * add raises ITEM_OBTAINED on the EventBus and a successful object removal raises ITEM_DROPPED,
 * each with the item's count() value. Saving writes two parallel JSON arrays, and loading replaces
 * the contents from them.
 */
package com.norlatra.vg.profile;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.item.ItemType;
import com.norlatra.vg.util.CountingList;

public final class ItemInventory
extends
	CountingList<Item>
implements
	Serializable {

	/**
	 * Each construction overwrites this, so it refers to the inventory built most recently.
	 */
	public static ItemInventory instance;
	
	public ItemInventory() {
		super("Items", 0, 99, (byte) 0);
		instance = this;
	}
	
	public void addItemById(final int id, final int count) {
		final Item item = ItemDatabase.findById(id);
		if (item != null) {
			addCopies(item, count);
		}
	}

	@Override
	public boolean add(final Item item) {
		if (item == null) {
			return false;
		}
		// Keys and perks can only be held once
		if ((item.getType() == ItemType.KEY ||
				item.getType() == ItemType.PERK) &&
				hasItemId(item.count())) {
			return false;
		}
		final boolean added = super.add(item);
		if (added)
			EventBus.trigger(EventType.ITEM_OBTAINED, item.count());
		return added;
	}
	
	public boolean hasItemId(final int itemId) {
		for (int i = 0; i < size(); i++) {
			// Matches on count() values and stops at the first hit.
			if (get(i).count() == itemId) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean remove(final Object object) {
		final boolean removed = super.remove(object);
		if (removed)
			EventBus.trigger(EventType.ITEM_DROPPED, ((Item)object).count());
		return removed;
	}
	@Override
	public void write(final Json json) {
		// == Write Items ==
		final CountingList<Item> writeItems = copyUnique();
		json.writeArrayStart("items");
		for (int i = 0; i < writeItems.size(); i++) {
			json.writeValue(writeItems.get(i).count());
		}
		json.writeArrayEnd();
		
		json.writeArrayStart("item_amounts");
		for (int i = 0; i < writeItems.size(); i++) {
			json.writeValue(countOf(writeItems.get(i)));
		}
		json.writeArrayEnd();
	}

	@Override
	public void read(final Json json, final JsonValue jsonData) {
		// == Read Items ==
		clear();
		final int[] readItemIds = jsonData.get("items").asIntArray();
		final int[] readItemAmounts = jsonData.get("item_amounts").asIntArray();
		for (int i = 0; i < readItemIds.length; i++) {
			addItemById(readItemIds[i], readItemAmounts[i]);
		}
	}
}

/*
 * An Array of items that writes itself as JSON grouped by type.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

final class ItemList extends Array implements Json.Serializable
{
	public ItemList()
	{
		// Starts with room for 300 items.
		super(300);
	}

	@Override
	public final void write(Json json)
	{
		// Sorting first puts items of one type next to each other, so each type gets a single
		// named object. An object is closed whenever the type changes, and the last one is closed
		// after the loop.
		this.sort();
		ItemType currentType = null;
		for (int i = 0; i < this.size; i++)
		{
			Item item = (Item) this.get(i);
			if (item.type != currentType)
			{
				if (currentType != null)
					json.writeObjectEnd();
				json.writeObjectStart(item.type.name());
				currentType = item.type;
			}
			json.writeObjectStart("");
			item.write(json);
			json.writeObjectEnd();
		}
		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue jsonData)
	{
		// Items are loaded by ItemDatabase instead.
	}
}

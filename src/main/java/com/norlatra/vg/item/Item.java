/*
 * Base for inventory items: holds a type, an id, localized name and description keys, and a list
 * of script calls fired when the item is picked up. Subclasses add their option menus and extra
 * script lists, and extend read and write with their own JSON fields. Items sort by type, then by
 * id.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.util.SerializableArray;

public abstract class Item implements Json.Serializable, com.norlatra.vg.items.Item, Comparable
{
	ItemType type;
	int id;
	private int nameId;
	private int descriptionId;

	private SerializableArray pickups;

	/**
	 * Both text keys start as the key for Unnamed until read replaces them.
	 */
	public Item(ItemType type)
	{
		this.type = type;
		pickups = new SerializableArray();
		nameId = Localization.findOrAddKey("Unnamed");
		descriptionId = Localization.findOrAddKey("Unnamed");
	}

	public Item(ItemType type, JsonValue jsonData)
	{
		this(type);
		// read is virtual, so a subclass override runs here before the subclass constructor body.
		// Subclass fields must be filled inside read, because a field initializer would overwrite
		// them afterwards.
		this.read(null, jsonData);
	}

	@Override
	public final int count()
	{
		return this.id;
	}

	@Override
	public String name()
	{
		return Localization.getString(this.nameId);
	}

	public final ItemType getType()
	{
		return this.type;
	}

	@Override
	public final String getDescription()
	{
		return Localization.getString(this.descriptionId);
	}

	@Override
	public final void consume()
	{
		// Pickup scripts fire only when the inventory accepts the item.
		if (ItemInventory.instance.add(this) == false)
			return;

		for (int i = 0; i < this.pickups.size; i++)
			((ScriptCall) this.pickups.get(i)).fire();
	}

	public abstract String[] getOptions();

	public abstract int selectOption(int option);
	
	public final void draw(SpriteBatch sb, float x, float y)
	{
		type.draw(sb, x, y);
	}
	
	@Override
	public void read(Json json, JsonValue jv)
	{
		this.id = jv.getInt("id");
		this.nameId = jv.getInt("name");
		Localization.markUsed(this.nameId);
		this.descriptionId = jv.getInt("description");
		Localization.markUsed(this.descriptionId);
		JsonValue childData = jv.get("pickup");
		// Cleared first, so reading into an existing item replaces its pickups instead of
		// appending to them. The pickup entry is optional.
		this.pickups.clear();
		if (childData != null)
		{
			for (int i = 0; i < childData.size; i++)
				this.pickups.add(new ScriptCall(childData.get(i)));
		}
	}

	@Override
	public void write(Json json)
	{
		json.writeValue("id", this.id);
		json.writeValue("name", this.nameId);
		json.writeValue("description", this.descriptionId);
		
		json.writeObjectStart("pickup");
		this.pickups.write(json);
		json.writeObjectEnd();
	}

	@Override
	public String toString()
	{
		return "" + this.id;
	}

	@Override
	public int compareTo(Object other)
	{
		Item o = (Item) other;

		// Compares the other type to this one, so types sort in reverse declaration order: KEY,
		// then PERK, then RECOVERY, then MATERIAL. Within a type the lower id comes first, so id 3
		// sorts before id 7.
		int i = o.type.compareTo(this.type);
		if (i != 0)
			return i;

		return this.id - o.id;
	}
}

/*
 * An item whose menu offers Interact and Cancel; choosing Interact fires the scripts read from the
 * interact entry. MaterialItem extends it, reusing interact with its own menu.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.util.SerializableArray;

public class KeyItem extends Item
{
	private static String[] options = new String[] { "Interact", "Cancel" };
	private SerializableArray interactPickups;

	public KeyItem()
	{
		super(ItemType.KEY);
		this.interactPickups = new SerializableArray();
	}

	/**
	 * interactPickups is filled by read, which the Item constructor calls on this object.
	 */
	public KeyItem(JsonValue jv)
	{
		super(ItemType.KEY, jv);
	}

	public final int interact()
	{
		for (int i = 0; i < interactPickups.size; i++)
			((ScriptCall) interactPickups.get(i)).fire();
		// Always -1, the same value selectOption returns for Cancel or any other option.
		return -1;
	}

	@Override
	public int selectOption(int option)
	{
		if (option == 0)
			return interact();
		return -1;
	}

	@Override
	public String[] getOptions()
	{
		return options;
	}

	@Override
	public void read(Json json, JsonValue jv)
	{
		super.read(json, jv);
		JsonValue interactData = jv.get("interact");
		// A new list is built on each read, replacing any earlier scripts.
		this.interactPickups = new SerializableArray();
		for (int i = 0; i < interactData.size; i++)
			this.interactPickups.add(new ScriptCall(interactData.get(i)));
	}

	@Override
	public void write(Json json)
	{
		super.write(json);
		json.writeObjectStart("interact");
		this.interactPickups.write(json);
		json.writeObjectEnd();
	}
}

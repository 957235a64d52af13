/*
 * Holds an affinity number and a component alongside the key-item data. Its menu adds a Toss
 * option between Interact and Cancel.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/** Key item variant for materials, with an affinity and a component. */
public final class MaterialItem extends KeyItem
{
	private static String[] options = new String[] { "Interact", "Toss", "Cancel" };

	private int affinity;
	private ItemComponent component;

	public MaterialItem()
	{
		super();
		// The type is set after super because KeyItem always passes KEY.
		this.type = ItemType.MATERIAL;
		this.component = ItemComponent.CORE;
	}

	public MaterialItem(JsonValue jsonData)
	{
		super(jsonData);
		this.type = ItemType.MATERIAL;
	}

	@Override
	public final int selectOption(int option)
	{
		if (option == 0)
			return super.interact();
		// Toss returns 1 without firing anything; Cancel or any other index returns -1.
		if (option == 1)
			return 1;
		return -1;
	}

	@Override
	public final String[] getOptions()
	{
		return MaterialItem.options;
	}

	@Override
	public final void read(Json json, JsonValue jv)
	{
		super.read(json, jv);
		// affinity defaults to 0 when absent. component must name an ItemComponent constant, such
		// as COLOR.
		this.affinity = jv.getInt("affinity", 0);
		this.component = ItemComponent.valueOf(jv.getString("component"));
	}

	@Override
	public final void write(Json json)
	{
		super.write(json);
		json.writeValue("affinity", this.affinity);
		json.writeValue("component", this.component.name());
	}
}

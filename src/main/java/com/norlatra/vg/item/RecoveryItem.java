/*
 * A consumable whose Use option fires its use scripts, optionally only when the unit is below full
 * health. selectOption returns 1 after a use or a toss, 0 when a use is refused, and -1 otherwise.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.util.SerializableArray;

public final class RecoveryItem extends Item
{
	private static String[] options = new String[] { "Use", "Toss", "Cancel" };
	private SerializableArray usePickups;
	/**
	 * Set by read from full_hp, which defaults to true when missing.
	 */
	private boolean fullHpOnly;

	public RecoveryItem()
	{
		super(ItemType.RECOVERY);
		this.usePickups = new SerializableArray();
	}

	public RecoveryItem(JsonValue jv)
	{
		super(ItemType.RECOVERY, jv);
	}

	@Override
	public final int selectOption(int option)
	{
		if (option == 0)
		{
			boolean validUse = true;
			// With the restriction on, a fraction of 1.0 refuses the use and returns 0 with no
			// scripts fired, while 0.5 allows it and returns 1.
			if (this.fullHpOnly)
				validUse = UnitStats.instance.getFraction() < 1.0f;

			if (validUse)
			{
				for (int i = 0; i < usePickups.size; i++)
					((ScriptCall) usePickups.get(i)).fire();
			}
			
			if (validUse == false)
				return 0;
			return 1;
		}

		if (option == 1)
			return 1;
		return -1;
	}

	@Override
	public final String[] getOptions()
	{
		return options;
	}

	@Override
	public final void read(Json json, JsonValue jv)
	{
		super.read(json, jv);
		JsonValue jsonData = jv.get("use");
		this.usePickups = new SerializableArray();
		// The use entry is optional; without it the item fires nothing but still reports a use.
		if (jsonData != null)
		{
			for (int i = 0; i < jsonData.size; i++)
				this.usePickups.add(new ScriptCall(jsonData.get(i)));
		}
		this.fullHpOnly = jv.getBoolean("full_hp", true);
	}

	@Override
	public final void write(Json json)
	{
		super.write(json);
		json.writeObjectStart("use");
		this.usePickups.write(json);
		json.writeObjectEnd();
		json.writeValue("full_hp", this.fullHpOnly);
	}
}

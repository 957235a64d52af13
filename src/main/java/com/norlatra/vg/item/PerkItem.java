/*
 * A perk that can be equipped, with a menu that shows Equip or Unequip depending on its current
 * state. Choosing the first option asks UnitStats to add or remove the perk. setEquipped fires the
 * equip or unequip scripts when the state changes. A list of integer ids read from JSON backs
 * hasConflict.
 */
package com.norlatra.vg.item;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.util.SerializableArray;

public final class PerkItem extends Item
{
	private static String[] equipOptions = new String[] { "Equip", "Cancel" };
	private static String[] unequipOptions = new String[] { "Unequip", "Cancel" };
	/**
	 * Starts false and changes only through setEquipped.
	 */
	private boolean equipped;
	private Array conflicts;

	private SerializableArray equipPickups;
	private SerializableArray unequipPickups;

	public PerkItem()
	{
		super(ItemType.PERK);
		this.equipPickups = new SerializableArray();
		this.unequipPickups = new SerializableArray();
		this.conflicts = new Array();
	}

	public PerkItem(JsonValue jv)
	{
		super(ItemType.PERK, jv);
	}

	/**
	 * Returns early when the state already matches, so scripts fire only on a real change; calling
	 * setEquipped(true) twice fires the equip scripts once.
	 */
	public final void setEquipped(boolean equip)
	{
		if (this.equipped == equip)
			return;
		this.equipped = equip;
		if (this.equipped)
		{
			for (int i = 0; i < equipPickups.size; i++)
				((ScriptCall) equipPickups.get(i)).fire();
		}
		else
		{
			for (int i = 0; i < unequipPickups.size; i++)
				((ScriptCall) unequipPickups.get(i)).fire();
		}
	}

	public final boolean isEquipped()
	{
		return this.equipped;
	}

	@Override
	public final int selectOption(int option)
	{		
		if (option == 0)
		{
			// Option 0 toggles: it removes the perk when equipped, otherwise it attempts an add.
			// When addPerk returns false, script 202 runs with this perk. selectOption never
			// changes equipped itself and always returns -1.
			if (this.equipped)
				UnitStats.instance.removePerk(this);
			else if (UnitStats.instance.addPerk(this, false) == false)
				ScriptManager.runScript(202, this);
		}
			
		return -1;
	}

	public final boolean hasConflict(int id)
	{
		for (int i = 0; i < conflicts.size; i++)
		{
			// Entries are Integers, unboxed for the comparison.
			if (id == (Integer) conflicts.get(i))
				return true;
		}

		return false;
	}

	@Override
	public final String[] getOptions()
	{
		if (this.equipped)
			return PerkItem.unequipOptions;
		return PerkItem.equipOptions;
	}

	@Override
	public final void write(Json json)
	{
		super.write(json);
		// The conflicts array is written only when it is non-empty, matching read, which treats it
		// as optional.
		if (conflicts.size > 0)
		{
			json.writeArrayStart("conflicts");
			for (int i = 0; i < conflicts.size; i++)
				json.writeValue(conflicts.get(i));
			json.writeArrayEnd();
		}
		json.writeObjectStart("equip");
		this.equipPickups.write(json);
		json.writeObjectEnd();
		json.writeObjectStart("unequip");
		this.unequipPickups.write(json);
		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue jv)
	{
		super.read(json, jv);
		// Lists are rebuilt on each read, so re-reading replaces them rather than appending.
		this.conflicts = new Array();
		JsonValue temp;

		if ((temp = jv.get("conflicts")) != null)
		{
			for (int i = 0; i < temp.size; i++)
				this.conflicts.add(temp.getInt(i));
		}
		temp = jv.get("equip");
		this.equipPickups = new SerializableArray();
		for (int i = 0; i < temp.size; i++)
			this.equipPickups.add(new ScriptCall(temp.get(i)));

		temp = jv.get("unequip");
		this.unequipPickups = new SerializableArray();
		for (int i = 0; i < temp.size; i++)
			this.unequipPickups.add(new ScriptCall(temp.get(i)));
	}
}

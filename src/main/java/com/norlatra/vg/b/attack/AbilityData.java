/*
 * Holds the settings of one ability, keyed by an attack id, and turns them into a concrete Attack
 * through build. build copies the registry template and applies the power, level, label and
 * element overrides to the copy. The object reads and writes itself as a JSON object named by the
 * id. It also tracks remaining uses, where -1 means unlimited.
 */
package com.norlatra.vg.b.attack;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.voc.Element;

public class AbilityData implements Json.Serializable, Named {
	/**
	 * For level, -1 means no energy-cost override, and it keeps its -1 initializer unless the
	 * ten-argument constructor accepts another value.
	 */
	private int id, level = -1, uses;
	private int power;
	private Element element;
	private boolean unique, align, meteor, interruptable, invincible;
	
	private String label;
	
	public AbilityData() {
		// Defaults are no id, align and interruptable on, unlimited uses (-1), zero power and no
		// element.
		this(-1, false, false, false, true, false, -1, 0, null);
	}
	public AbilityData(JsonValue value) {
		// Passing a null Json works because read only uses the JsonValue.
		read(null, value);
	}
	private AbilityData(int id, boolean unique, boolean align, boolean meteor, boolean interruptable, boolean invincible, int uses, int power, Element element) {
		this.id = id;
		this.unique = unique;
		this.align = align;
		this.meteor = meteor;
		this.interruptable = interruptable;
		this.invincible = invincible;
		this.uses = uses;
		this.power = power;
		this.element = element;
	}
	
	public AbilityData(int id, int level, boolean unique, boolean align, boolean meteor, boolean interruptable, boolean invincible, int uses, int power, Element element) {
		this(id, unique, align, meteor, interruptable, invincible, uses, power, element);
		// Values below -1 are ignored, so level stays -1; for example, -5 leaves build without an
		// energy-cost override.
		if (level == -1 || level >= 0) this.level = level;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final int getId() {
		return id;
	}
	
	@Override
	public String name() {
		Attack attack = AttackRegistry.findById(id);
		if (attack != null) return attack.name();
		return null;
	}
	
	public final Attack build() {
		// Returns null for an unknown id; otherwise the overrides are applied to a copy, so the
		// registry's shared template is left unchanged.
		Attack attack = AttackRegistry.findById(id);
		if (attack != null) {
			attack = attack.copy();
			attack.notifyEffect(power);
			if (level != -1) attack.energyCost = level;
			if (label != null) attack.setNameKey(label);
			if (element != null) {
				ProgramPreset preset = attack.effect;
				if (preset != null) preset.setElement(element);
			}
		}
		return attack;
	}
	
	public final boolean isUnique() {
		return unique;
	}
	
	public final boolean isAlign() {
		return align;
	}
	
	public final boolean isMeteor() {
		return meteor;
	}
	
	public final boolean isInterruptable() {
		return interruptable;
	}
	
	public final boolean isInvincible() {
		return invincible;
	}
	
	public final void decrementUses() {
		// Stops at zero and leaves -1 as it is, so unlimited abilities never run out.
		if (uses > 0) uses--;
	}
	
	// -1 means unlimited uses
	public final boolean hasUses() {
		return uses > 0 || uses == -1;
	}
	
	public final int getUses() {
		return uses;
	}

	public final AbilityData copy() {
		// The label is not carried over to the copy.
		return new AbilityData(id, level, unique, align, meteor, interruptable, invincible, uses, power, element);
	}

	@Override
	public void write(Json json) {
		// The id becomes the object's name, which read parses back from value.name.
		json.writeObjectStart(""+id);
		json.writeValue("unique", unique);
		json.writeValue("align", align);
		json.writeValue("meteor", meteor);
		json.writeValue("interruptable", interruptable);
		json.writeValue("invincible", invincible);
		json.writeValue("uses", uses);
		json.writeValue("power", power);
		json.writeValue("level", level);
		if (element != null) json.writeValue("element", element);
		json.writeObjectEnd();
	}
	@Override
	public void read(Json json, JsonValue value) {
		id = Integer.parseInt(value.name);
		unique = value.getBoolean("unique", false);
		align = value.getBoolean("align", true);
		meteor = value.getBoolean("meteor", false);
		interruptable = value.getBoolean("interruptable", true);
		invincible = value.getBoolean("invincible", false);
		uses = value.getInt("uses", -1);
		// an array of powers only uses its first entry
		if (value.get("power").isArray()) power = value.get("power").asIntArray()[0];
		else power = value.getInt("power");
		level = value.getInt("level", -1);
		if (value.has("element") && value.getString("element") != null) element = Element.valueOf(value.getString("element"));
	}
}

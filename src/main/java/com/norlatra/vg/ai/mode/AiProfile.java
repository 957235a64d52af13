/*
 * Stores one AI configuration read from a named JSON object: behaviour type and level, health
 * limits and a timeout each paired with a string, an optional on_empty string, a selection Mode
 * with its parameters, and a list of attack ids. read and write use the same keys and the same
 * defaults, so keys that write leaves out load back as those defaults. pickAttack loads the attack
 * ids and mode parameters into the Mode's single shared Selector and returns a copy of it, so each
 * caller gets its own selection state.
 */
package com.norlatra.vg.ai.mode;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.entity.ai.BehaviorType;

public class AiProfile implements Serializable {

    private String name;

    private BehaviorType aiType;
    private int aiLevel;

    /**
     * Defaults to 0 and healthMax to 1. write leaves either key out while it holds that value.
     */
    private float healthMin;
    private String healthMinSwitch;

    private float healthMax;
    private String healthMaxSwitch;

    private String onEmpty;

    /**
     * -1 means not set. The no-arg constructor and read both use it, and write omits the key while
     * it holds.
     */
    private float timeout;
    private String timeoutSwitch;

    private Mode mode;
    /**
     * Entries are Boolean, Integer, String or Float as built by read, and they become the params
     * of the Selector's reset.
     */
    @SuppressWarnings("rawtypes")
    private Array modeParams;
    /**
     * Created with Integer.class so shrink() returns a real Integer[], which pickAttack casts to.
     */
    @SuppressWarnings("rawtypes")
    private Array attacks;

    /**
     * These defaults match the values write omits (healthMin 0, healthMax 1, timeout -1), so a
     * default profile writes only ai, ai_level, mode and two empty arrays.
     */
    public AiProfile() {
        this.name = "default";

        this.aiType = BehaviorType.NULL;
        this.aiLevel = 0;

        this.mode = Mode.CHANCE;
        this.healthMax = 1f;

        this.timeout = -1f;

        this.attacks = new Array<>(Integer.class);
        this.modeParams = new Array<>(Object.class);
    }

    /**
     * Fills every field through read. The Json argument is null because read never uses it.
     */
    public AiProfile(JsonValue jsonData) {
        read(null, jsonData);
    }

    public final String getName() {
        return this.name;
    }

    public final BehaviorType getAiType() {
        return this.aiType;
    }

    public final int getAiLevel() {
        return this.aiLevel;
    }

    public final float getHealthMin() {
        return this.healthMin;
    }

    public final float getHealthMax() {
        return this.healthMax;
    }

    public final String getHealthMinSwitch() {
        return this.healthMinSwitch;
    }

    public final String getHealthMaxSwitch() {
        return this.healthMaxSwitch;
    }

    public final boolean hasOnEmpty() {
        if (this.onEmpty != null) return true;
        return false;
    }

    public final String getOnEmpty() {
        return this.onEmpty;
    }

    public final float getTimeout() {
        return this.timeout;
    }

    public final String getTimeoutSwitch() {
        return this.timeoutSwitch;
    }

    // Loads this profile's attacks into the mode's shared selector and hands out a copy of it.
    public final Selector pickAttack() {
        Mode mode = this.mode;
        // shrink() trims the backing array to size and returns it, giving an exact-length
        // Integer[] for the cast.
        Integer[] attacks = (Integer[]) this.attacks.shrink();
        Object[] modeParams = this.modeParams.shrink();
        // Must come before copy. The selector lives on the enum constant and is shared by every
        // profile with this mode, so the copy carries this profile's attacks only because reset
        // has just run.
        mode.selector.reset(attacks, modeParams);
        return mode.selector.copy();
    }

    /**
     * Replaces the contents and boxes each id into the Integer-typed array.
     */
    private void setAttacks(int[] attacks) {
        this.attacks.clear();
        for (int i = 0; i < attacks.length; i++) {
            this.attacks.add(attacks[i]);
        }
    }

    public final Array getAttacks() {
        return this.attacks;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public String toString() {
        return this.name;
    }

    @Override
    public void write(Json json) {
        // The profile name becomes the object's key, and read recovers it through jsonData.name().
        json.writeObjectStart(this.name);
        json.writeValue("ai", this.aiType.name());
        json.writeValue("ai_level", this.aiLevel);

        // Optional fields are written only when they differ from the fallbacks read uses.
        if (this.healthMin != 0.0f) json.writeValue("health_min", this.healthMin);
        if (this.healthMinSwitch != null) json.writeValue("health_min_switch", this.healthMinSwitch);

        if (this.healthMax != 1.0f) json.writeValue("health_max", this.healthMax);
        if (this.healthMaxSwitch != null) json.writeValue("health_max_switch", this.healthMaxSwitch);

        if (this.onEmpty != null) json.writeValue("on_empty", this.onEmpty);

        if (this.timeout != -1f) json.writeValue("timeout", this.timeout);
        if (this.timeoutSwitch != null) json.writeValue("timeout_switch", this.timeoutSwitch);

        if (this.mode != null) json.writeValue("mode", this.mode.name());

        json.writeArrayStart("mode_params");
        for (int i = 0; i < this.modeParams.size; i++) {
            json.writeValue(this.modeParams.get(i));
        }
        json.writeArrayEnd();

        json.writeArrayStart("attacks");
        for (int i = 0; i < this.attacks.size; i++) {
            json.writeValue(this.attacks.get(i));
        }
        json.writeArrayEnd();

        json.writeObjectEnd();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void read(Json json, JsonValue jsonData) {
        // The name is the key this object sits under in its parent.
        this.name = jsonData.name();
        
        // ai, ai_level, mode, attacks and mode_params have no fallback here. valueOf throws
        // IllegalArgumentException for a name the enum lacks.
        this.aiType = BehaviorType.valueOf(jsonData.getString("ai"));
        this.aiLevel = jsonData.getInt("ai_level");
        
        this.healthMin = jsonData.getFloat("health_min", 0.0f);
        this.healthMinSwitch = jsonData.getString("health_min_switch", null);

        this.healthMax = jsonData.getFloat("health_max", 1.0f);
        this.healthMaxSwitch = jsonData.getString("health_max_switch", null);

        this.onEmpty = jsonData.getString("on_empty", null);

        this.timeout = jsonData.getFloat("timeout", -1f);
        this.timeoutSwitch = jsonData.getString("timeout_switch", null);

        this.mode = Mode.valueOf(jsonData.getString("mode"));

        // A new typed array rather than clear(), because on the JsonValue constructor path read
        // runs before any field has been set.
        this.attacks = new Array<>(Integer.class);
        setAttacks(jsonData.get("attacks").asIntArray());

        JsonValue modeParams = jsonData.get("mode_params");
        this.modeParams = new Array<>(Object.class);
        // Each entry keeps its JSON kind: booleans as Boolean, whole numbers as Integer, strings
        // as String, and decimals as Float, so [2, 0.5] yields Integer 2 and Float 0.5. Any other
        // kind (null, object, array) is dropped, which shifts later params down one position.
        for (int i = 0; i < modeParams.size; i++) {
            JsonValue valueEntry;
            if ((valueEntry = modeParams.get(i)).isBoolean()) {
                this.modeParams.add(valueEntry.asBoolean());
            } else if (valueEntry.isLong()) {
                this.modeParams.add(valueEntry.asInt());
            } else if (valueEntry.isString()) {
                this.modeParams.add(valueEntry.asString());
            } else if (valueEntry.isDouble()) {
                this.modeParams.add(valueEntry.asFloat());
            }
        }
    }

}

/*
 * Bundles reward entries with a data amount, serialized as a "loot" object of rewards plus a
 * "data" integer.
 */
package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.SerializableArray;

public final class Loot implements Json.Serializable {
    SerializableArray entries;
    int data;

    public Loot() {
        entries = new SerializableArray();
    }

    public Loot(JsonValue jsonValue) {
        this();

        // read never uses its Json argument, so null is passed.
        read(null, jsonValue);
    }

    @Override
    public final void write(Json json) {
        json.writeObjectStart("loot");
        entries.write(json);
        json.writeObjectEnd();

        json.writeValue("data", data);
    }

    @Override
    public final void read(Json json, JsonValue jsonValue) {
        JsonValue entries = jsonValue.get("loot");
        JsonValue entry = entries.child;

        while(entry != null) {
            // Each child of "loot" becomes a Reward, whose child name picks the item catalog.
            // Entries are appended to any already present.
            this.entries.add(new Reward(entry));
            entry = entry.next;
        }

        // Has no default, so the libGDX getter throws if "data" is absent.
        data = jsonValue.getInt("data");
    }
}

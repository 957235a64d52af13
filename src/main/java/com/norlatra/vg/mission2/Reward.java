/*
 * One reward: an item and how many of it. The JSON object's name, "item" or "voc", picks which
 * catalog resolves the id on read.
 */
package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.items.Item;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public final class Reward implements Json.Serializable {
    Item item;
    int amount;

    public Reward() {
        // The default amount is 1; the JSON constructor sets it from read instead.
        this.amount = 1;
    }

    public Reward(JsonValue jsonValue) {
        // read never uses its Json argument, so null is passed.
        read(null, jsonValue);
    }

    @Override
    public final void write(Json json) {
        // The tag comes from the runtime class: the com.norlatra.vg.item.Item type becomes "item",
        // Voc becomes "voc", and anything else "".
        json.writeObjectStart(item instanceof com.norlatra.vg.item.Item ? "item" : item instanceof Voc ? "voc" : "");
        json.writeValue("id", item.count());
        json.writeValue("amount", amount);

        json.writeObjectEnd();
    }

    @Override
    public final void read(Json json, JsonValue jsonValue) {
        // amount defaults to 1 when absent, but "id" has no default and is required.
        amount = jsonValue.getInt("amount", 1);

        int id = jsonValue.getInt("id");

        // Names other than "item" and "voc" leave item unset.
        if (jsonValue.name.equals("item")) {
            item = ItemDatabase.findById(id);
        } else if (jsonValue.name.equals("voc")) {
            item = VocCatalog.findById(id, false);
        }
    }
}

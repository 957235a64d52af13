/*
 * One language pack as a map from integer key to string, with a modified flag that Localization
 * sets after adding a string. It reads either a JSON array, where each position becomes the key,
 * or an object whose member names are the decimal keys, and writes back the object form.
 */
package com.norlatra.vg.localization;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Iterator;

final class PackMap extends HashMap implements Serializable {
    boolean modified;

    public PackMap() {
    }

    public PackMap(JsonValue jsonData) {
        read(null, jsonData);
    }

    @Override
    public final void write(Json json) {
        Array sortedKeys = new Array();

        for (Iterator iterator = keySet().iterator(); iterator.hasNext(); ) {
            Integer key = (Integer) iterator.next();
            sortedKeys.add(key);
        }
        // Integer keys sort numerically, so 2 is written before 10, unlike a string sort.
        sortedKeys.sort();
        json.writeObjectStart("");
        for (int i = 0; i < sortedKeys.size; i++) {
            int key = ((Integer) sortedKeys.get(i)).intValue();
            json.writeValue((new StringBuilder(String.valueOf(key))).toString(), get(Integer.valueOf(key)));
        }

        json.writeObjectEnd();
    }

    @Override
    public final void read(Json json, JsonValue jsonData) {
        if (jsonData.isArray()) {
            for (int i = 0; i < jsonData.size; i++)
                put(i, jsonData.getString(i));
        } else {
            for (int i = 0; i < jsonData.size; i++) {
                JsonValue child = jsonData.get(i);
                // A member name that is not a decimal number makes parseInt throw.
                put(Integer.parseInt(child.name), child.asString());
            }
        }
    }
}

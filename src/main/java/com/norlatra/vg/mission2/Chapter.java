/*
 * Groups missions into mission lists and always keeps at least five lists. The constructor and
 * read both pad to five, and lookups by index or by mission reference search those lists. write
 * emits each list under its own key, while read reads them back by position.
 */
package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.SerializableArray;

public class Chapter implements Json.Serializable {
    /**
     * Each entry is a MissionList.
     */
    SerializableArray lists;    // each entry is a list of missions

    public Chapter() {
        lists = new SerializableArray();

        fillLists();
    }

    private void fillLists() {
        // Pads up to five lists; JSON with more lists keeps all of them.
        while(lists.size < 5) {
            lists.add(new MissionList());
        }
    }

    /**
     * Returns null for an out-of-range index.
     */
    public final SerializableArray getList(int index) {
        if (index >= 0 && index < lists.size) {
            return (SerializableArray) lists.get(index);
        }

        return null;
    }

    public final boolean containsMission(Mission mission) {
        for(int i = 0; i < lists.size; i++) {
            SerializableArray list = (SerializableArray) lists.get(i);

            // true makes contains compare by reference, not equals.
            if (list.contains(mission, true)) {
                return true;
            }
        }

        return false;
    }

    public final int getListCount() {
        return lists.size;
    }

    @Override
    public void write(Json json) {
        json.writeObjectStart("");

        // The keys grow as "*", "**", "***", so each list gets a distinct key. read ignores these
        // names and uses order.
        String key = "*";

        for(int i = 0; i < lists.size; i++) {
            json.writeObjectStart(key);
            MissionList list = (MissionList) lists.get(i);
            list.write(json);
            json.writeObjectEnd();

            key += "*";
        }

        json.writeObjectEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // Clears the list first, so read replaces rather than appends.
        lists.clear();

        for(int i = 0; i < jsonValue.size; i++) {
            lists.add(new MissionList(json, jsonValue.get(i)));
        }

        fillLists();
    }
}

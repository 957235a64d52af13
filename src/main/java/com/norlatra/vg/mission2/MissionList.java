/*
 * Holds a typed list of missions. Reading is delegated to the parent array, while writing labels
 * each mission in order.
 */
package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.SerializableArray;

public final class MissionList extends SerializableArray {
    public MissionList() {
        super(Mission.class);
    }

    public MissionList(Json json, JsonValue jsonValue) {
        super(Mission.class, json, jsonValue);
    }

    @Override
    public final void write(Json json) {
        // manual write each mission, so that we label them
        for(int i = 0; i < size; i++) {
            Mission mission = (Mission) get(i);
            // Labels are 1-based: "Mission 1", "Mission 2", and so on.
            json.writeObjectStart("Mission " + (i + 1));
            mission.write(json);
            json.writeObjectEnd();
        }
    }
}

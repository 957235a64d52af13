/*
 * Loads every entity type from data/battle/entities.json into a shared static list and finds them
 * by id; load must run before findById or getAll. Instances also act as an EntityFilter that
 * passes their from and to bounds to each entity's containsPoint.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.SerializableArray;

public class EntityDatabase implements EntityFilter {
    EntityDatabase(EntityList objectSet, int start, int end){
        this.from = start;
        this.to = end;
    }

    @Override
    public final boolean matches(BattleEntity object) {
        return object.containsPoint(from, to);
    }

    public static void load(){
        JsonValue jsonArr = new JsonReader().parse(BattleUtils.getInternalFile("data/battle/entities.json"));

        // Each top-level child becomes one EntityData, which takes its id from the child's member
        // name.
        entities = new SerializableArray<>(EntityData.class);

        for (int i = 0; i < jsonArr.size; ++i){
            entities.add(new EntityData(jsonArr.get(i)));
        }
    }

    public static EntityData findById(int id){
        // Linear search that returns null when no type has the id.
        for (int i = 0; i < entities.size; ++i){
            EntityData e;
            if ((e = ((EntityData)entities.get(i))).id == id){
                return  e;
            }
        }

        return null;
    }

    /**
     * Returns the shared list itself, so changes made through it affect later findById calls.
     */
    public static Array getAll(){
        return entities;
    }

    private final int from, to;
    static SerializableArray entities;
}

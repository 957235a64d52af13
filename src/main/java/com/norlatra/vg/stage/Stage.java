/*
 * Describes one battle stage: its localized name and description keys, field, background, music,
 * two flags, five script groups (load, start, over, win, lose) and a list of battle entries. write
 * stores the stage as a JSON object named by its order, and read takes the order back from that
 * object's name. Because of this, the write and read key names must stay in step. Stages sort by
 * order through compareTo, and count() reports the same order.
 */
package com.norlatra.vg.stage;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.script2.ScriptGroup;
import com.norlatra.vg.util.Countable;
import com.norlatra.vg.util.Named;

public class Stage implements Json.Serializable, Countable, Named, Comparable {

    //Fields
    int order;
    /**
     * Keys into Localization rather than text; name() resolves the key at call time.
     */
    private int nameKey;
    private int descriptionKey;

    int field;
    int background;
    String music;

    Array entities;

    ScriptGroup loadTrigger, startTrigger, overTrigger;

    ScriptGroup winTrigger, loseTrigger;

    boolean loots, vital;

    public Stage() {
        order = 0;
        setName("Unnamed");
        setDescription("");

        field = 0;
        // -1 is also what clearBackground sets.
        background = -1;
        music = "noise_a";

        entities = new Array(0);

        loots = true;
        vital = true;

        loadTrigger = new ScriptGroup("load");
        startTrigger = new ScriptGroup("start");
        overTrigger = new ScriptGroup("over");

        winTrigger = new ScriptGroup("win");
        loseTrigger = new ScriptGroup("lose");
    }

    public Stage(JsonValue json) {
        // read never uses its Json argument, so passing null is enough here.
        read(null, json);
    }

    @Override
    public String name() {
        return Localization.getString(nameKey);
    }

    private void setName(String name) {
        nameKey = Localization.findOrAddKey(name);
    }

    private void setDescription(String description) {
        descriptionKey = Localization.findOrAddKey(description);
    }

    public final void clearOrder(int order) {
        // Sets -1 whatever the argument; with compareTo this sorts the stage before any stage with
        // a non-negative order.
        this.order = -1;
    }

    @Override
    public final int count() {
        return order;
    }

    public final void clearBackground(int n) {
        background = -1;
    }

    public final void setField(int n) {
        field = n;
    }

    public final void setMusic(String key) {
        music = key;
    }

    public final void setVital(boolean v) {
        vital = v;
    }

    public final void setLoots(boolean b) {
        loots = b;
    }

    public final void addEntity(BattleEntry entity) {
        // Null entries and entries already present (compared by identity) are ignored.
        if(entity == null) { return; }
        if(!entities.contains(entity, true)) {
            entities.add(entity);
        }
    }


    public final boolean hasEntity(int id) {
        // Linear scan, true on the first entry whose id matches.
        for(int i  = 0; i < entities.size; i++) {
            if(((BattleEntry)entities.get(i)).getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void write(Json json) {
        // The object is named by the order number, which read parses back from jsonData.name.
        json.writeObjectStart("" + order);

        json.writeValue("name", nameKey);
        json.writeValue("description", descriptionKey);
        json.writeValue("background", background);
        json.writeValue("field", field);
        json.writeValue("music", music);

        json.writeValue("vital", vital);
        json.writeValue("loots", loots);

        loadTrigger.write(json);
        startTrigger.write(json);
        overTrigger.write(json);

        winTrigger.write(json);
        loseTrigger.write(json);

        json.writeObjectStart("entities");
        for(int i  = 0; i < entities.size; i++) {
            ((BattleEntry)entities.get(i)).write(json);
        }
        json.writeObjectEnd();

        json.writeObjectEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        order = Integer.parseInt(jsonData.name);
        JsonValue name = jsonData.get("name");
        // A numeric name is an existing localization key and is marked used; a string is looked up
        // or added as a new key.
        if(name.isNumber()) {
            int key = name.asInt();
            Localization.markUsed(key);
            nameKey = key;
        }else {
            setName(name.asString());
        }

        JsonValue description = jsonData.get("description");
        if(description.isNumber()) {
            int key = description.asInt();
            Localization.markUsed(key);
            descriptionKey = key;
        }else {
            setDescription(description.asString());
        }
        // These three keys have no default and must be present; vital and loots fall back to true.
        field = jsonData.getInt("field");
        background = jsonData.getInt("background");
        music = jsonData.getString("music");

        vital = jsonData.getBoolean("vital", true);
        loots = jsonData.getBoolean("loots", true);

        loadTrigger = new ScriptGroup("load", jsonData);
        startTrigger = new ScriptGroup("start", jsonData);
        overTrigger = new ScriptGroup("over", jsonData);

        winTrigger = new ScriptGroup("win", jsonData);
        loseTrigger = new ScriptGroup("lose", jsonData);

        JsonValue entitiesData = jsonData.get("entities");

        // Each child of the entities object becomes one BattleEntry, in file order.
        entities = new Array();

        for(int i  = 0; i < entitiesData.size; i++) {
            entities.add(new BattleEntry(entitiesData.get(i)));
        }
    }

    @Override
    public int compareTo(Object other) {
        // Any non-Stage argument throws ClassCastException at the cast.
        return Integer.compare(order, ((Stage)other).order);
    }
}

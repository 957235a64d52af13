/*
 * Holds one NPC type's template as read from JSON and builds new Npc instances from it. read fills
 * the fields from a JSON object whose key is the NPC name, and write emits the same keys, so the
 * two round-trip. createNpc picks an Npc subclass by name, then applies the stored collision box
 * and turn flag. originY and height are package-visible because NpcSpawn reads them to place the
 * spawn's y position.
 */
package com.norlatra.vg.overworld.npc;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ad.c.a.events.DialogueEvent;
import com.norlatra.vg.ad.entity.ClinicEntity;
import com.norlatra.vg.ad.entity.ContactTrigger;
import com.norlatra.vg.ad.entity.ShopEntity;
import com.norlatra.vg.util.Named;

/**
 * NPC Definition class.
 */
public final class NpcDefinition implements Serializable, Named, Comparable {

    // npc name
    private String npcName;

    // patchwork index
    private int patchwork;

    // collision box x offset
    private float originX = 2.0f;
    // collision box y offset
    float originY = 0.0f;
    // collision width/height
    private float width = 16.0f;
    float height = 6.0f;

    private boolean turns = false;

    // dialogue event template, copied for each created npc
    private DialogueEvent tileLayer = new DialogueEvent();

    /**
     * Generate an NPC definition with default values.
     */
    public NpcDefinition() {
        npcName = "unnamed";
        patchwork = 0;
        turns = true;
    }

    /**
     * Generate an NPC definition using a json container.
     *
     * @param json
     */
    public NpcDefinition(JsonValue json) {
        // Only Object's constructor runs here, so the no-arg constructor's defaults are skipped
        // and every field's starting value comes from its initializer and then from read.
        super();
        // A null Json is passed on to the dialogue template's read.
        read(null, json);
    }

    /**
     * Get npc name.
     *
     * @return npc name.
     */
    @Override
    public final String name() {
        return npcName;
    }

    /**
     * Get the dialogue event template.
     *
     * @return event
     */
    public final DialogueEvent getTileLayer() {
        return tileLayer;
    }

    /**
     * Create Npc Object.
     *
     * @return npc
     */
    public final Npc createNpc() {
        Npc npc;
        // Each NPC gets the result of copy() rather than the shared template, which createNpc
        // leaves as it is.
        DialogueEvent layer = tileLayer.copy();
        String name = npcName;
        int patch = patchwork;

        // Only the exact names "voxel_mart" and "voxel_clinic" get those types; any other name
        // that contains "cactus" becomes a ContactTrigger.
        if (name.equals("voxel_mart")) {
            npc = new ShopEntity(name, 0, 0, patch, layer);
        } else if (name.equals("voxel_clinic")) {
            npc = new ClinicEntity(name, 0, 0, patch, layer);
        } else if (name.contains("cactus")) {
            npc = new ContactTrigger(name, 0, 0, patch, layer);
        } else {
            npc = new Npc(name, 0, 0, patch, layer);
        }

        npc.setTurns(turns);
        // This replaces the 15 by 8 box that the Npc constructor sets.
        npc.setCollisionBox(originX, originY, width, height);
        // The event was built before the NPC existed, so it is linked back to it here.
        layer.setNpc(npc);

        return npc;
    }

    @Override
    public final void write(Json json) {
        json.writeObjectStart(npcName);
        json.writeValue("patchwork", patchwork);
        json.writeValue("x", originX);
        json.writeValue("y", originY);
        json.writeValue("w", width);
        json.writeValue("h", height);
        json.writeValue("turns", turns);

        tileLayer.write(json);

        json.writeObjectEnd();
    }

    @Override
    public final void read(Json json, JsonValue container) {
        npcName = container.name;
        // When a key is missing, patchwork falls back to -1 and turns falls back to true. The box
        // values fall back to whatever the fields hold already.
        patchwork = container.getInt("patchwork", -1);
        originX = container.getFloat("x", originX);
        originY = container.getFloat("y", originY);
        width = container.getFloat("w", width);
        height = container.getFloat("h", height);
        turns = container.getBoolean("turns", true);

        // dialogue stuff
        tileLayer.read(json, container);
    }

    @Override
    public final int compareTo(Object compared) {
        NpcDefinition npc = (NpcDefinition) compared;

        // A definition with no name compares equal to everything.
        if (npcName == null) {
            return 0;
        }

        return npcName.compareTo(npc.npcName);
    }
}

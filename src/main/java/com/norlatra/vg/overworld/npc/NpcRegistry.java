/*
 * Loads every NPC definition once from data/overworld/npcs.json into a shared static list, then
 * looks definitions up by name and builds Npcs from them. load must run before findDefinition or
 * createNpc, because the list is null until then.
 */
package com.norlatra.vg.overworld.npc;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

/**
 * Npc utility.
 */
public final class NpcRegistry {

    private static Array npcDefinitions;

    /**
     * Load json data.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void load() {
        // Repeated calls return at once, so the file is parsed only once.
        if (npcDefinitions != null) {
            return;
        }

        JsonValue npcValues;
        JsonReader npcReader = new JsonReader();

        npcValues = npcReader.parse(BattleUtils.getInternalFile("data/overworld/npcs.json"));
        npcDefinitions = new Array(npcValues.size);
        // Each top-level JSON entry becomes one definition, named by its key.
        for (int i = 0; i < npcValues.size; i++) {
            NpcDefinition definition = new NpcDefinition(npcValues.get(i));
            npcDefinitions.add(definition);
        }
    }

    /**
     * Find npc definition.
     *
     * @param name
     * @return npc
     */
    public static NpcDefinition findDefinition(String name) {
        if (name == null) {
            return null;
        }

        // A linear scan, so if two names are the same, the first one in the file wins.
        for (int i = 0; i < npcDefinitions.size; i++) {
            NpcDefinition c = (NpcDefinition) npcDefinitions.get(i);
            if (name.equals(c.name())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Creates an npc.
     *
     * @param name NPC name
     * @return new Npc
     */
    public static Npc createNpc(String name) {
        NpcDefinition npcDef;
        if ((npcDef = findDefinition(name)) != null) {
            return npcDef.createNpc();
        }
        // Unknown and null names give null, which NpcSpawn.spawnNpc checks for.
        return null;
    }
}

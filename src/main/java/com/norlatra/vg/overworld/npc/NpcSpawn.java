package com.norlatra.vg.overworld.npc;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ad.behavior.BehaviorType;
import com.norlatra.vg.sprite3.Anchor;

/**
 * Npc spawn class.
 */
public final class NpcSpawn implements Serializable, Comparable {

    // unique identifier
    private String npcName;

    // pixel position
    private int posX = -256, posY = -256;

    // tile placement
    private int tileX = -256, tileY = -256;

    /**
     * Defaults to 0 when absent from JSON.
     */
    private int layer;

    private Anchor direction;
    private BehaviorType behaviour = BehaviorType.STATIONARY;

    /**
     * Generate an NpcSpawn with default values.
     */
    public NpcSpawn() {
        // Default spawns are tile-placed at 0,0, since both tile coordinates are set.
        tileX = 0;
        tileY = 0;
        direction = Anchor.DOWN;
    }

    /**
     * Generate an NpcSpawn.
     *
     * @param name
     * @param x
     * @param y
     * @param l
     * @param d
     */
    public NpcSpawn(String name, int x, int y, int l, Anchor d) {
        npcName = name;
        posX = x;
        posY = y;
        layer = l;
        direction = d;
    }

    /**
     * Generate an NpcSpawn.
     *
     * @param json
     */
    public NpcSpawn(JsonValue json) {
        super();
        read(null, json);
    }

    /**
     * Get Npc slug name.
     *
     * @return npc name.
     */
    public final String getNpcName() {
        return npcName;
    }

    /**
     * Retrieve pixel x.
     *
     * @return x position in the world
     */
    public final float getPixelX() {
        NpcRegistry.findDefinition(npcName);

        // Tile 3 gives 56, the centre of the tile.
        return ((tileX == -256) ? posX : tileX * 16f) + 8.0f;
    }

    /**
     * Retrieve pixel y.
     *
     * @return y position in the world, including the collision box center
     */
    public final float getPixelY() {
        NpcDefinition definition;
        // The name must have a loaded definition, or this dereferences null.
        definition = NpcRegistry.findDefinition(npcName);

        // originY 0, height 6 and tileY 2 give 0 + 3 + 32 + 16 = 51.
        return definition.originY + definition.height * 0.5f
                + ((tileY == -256) ? posY : tileY * 16f) + 16f;
    }

    /**
     * Creates an npc based on this data.
     *
     * @return npc
     */
    public final Npc spawn() {
        return spawnNpc(true);
    }

    /**
     * Creates an npc based on this data.
     *
     * @param managed managed state
     * @return npc
     */
    public final Npc spawnNpc(boolean managed) {
        Npc entity;
        // Returns null when the name has no definition.
        if ((entity = NpcRegistry.createNpc(getNpcName())) != null) {
            // first, set position
            if ((tileX == -256) || (tileY == -256)) {
                // pixel aligned
                entity.setX(posX + 8.0f - entity.getCenterX());
                entity.setY(posY + 8.0f);
            } else {
                entity.setTilePosition(tileX, tileY);
            }

            entity.add(direction);

            // The layer is set after position, so the tile probes run at creation use the default
            // layer.
            entity.setLayer(layer);

            entity.setTaskSource(behaviour);
        }

        return entity;
    }

    @Override
    public final void write(Json json) {
        json.writeObjectStart(npcName);
        // Tile placement is written only when both coordinates are set. Otherwise the pixel pair
        // is written.
        if ((tileX != -256) && (tileY != -256)) {
            json.writeValue("tile_x", tileX);
            json.writeValue("tile_y", tileY);
        } else {
            json.writeValue("pos_x", posX);
            json.writeValue("pos_y", posY);
        }
        json.writeValue("layer", layer);
        json.writeValue("behaviour", behaviour.name());
        json.writeValue("direction", direction.name());
        json.writeObjectEnd();
    }

    @Override
    public final void read(Json json, JsonValue container) {
        npcName = container.name;
        // Pixel placement needs both pos keys. Otherwise tile_x and tile_y are required.
        if (container.has("pos_x") && container.has("pos_y")) {
            posX = container.getInt("pos_x");
            posY = container.getInt("pos_y");
        } else {
            tileX = container.getInt("tile_x");
            tileY = container.getInt("tile_y");
        }
        layer = container.getInt("layer", 0);
        direction = Anchor.valueOf(container.getString("direction", Anchor.DOWN.name()));
        // behaviour is required. An unknown direction or behaviour name makes valueOf throw.
        behaviour = BehaviorType.valueOf(container.getString("behaviour"));
    }

    /**
     * Retrieve y position used for proper depth sorting in a list.
     *
     * @return y
     */
    private float getSortY() {
        // Only tileY is checked. Pixel spawns sort by posY + 8, tile spawns by the tile centre.
        return tileY == -256 ? posY + 8.0f : 16 * (tileY + 0.5f);
    }

    @Override
    public final int compareTo(Object compared) {
        NpcSpawn ndef = (NpcSpawn) compared;

        // Descending by sort y: a spawn at y 56 sorts before one at y 24.
        return Float.compare(ndef.getSortY(), getSortY());
    }
}

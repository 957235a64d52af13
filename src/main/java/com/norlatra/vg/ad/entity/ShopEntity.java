package com.norlatra.vg.ad.entity;

import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.ad.c.a.events.WarpEvent;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.ad.behavior.BehaviorType;

/**
 * A shop building that places a warp into the shop once it is spawned.
 */
public class ShopEntity extends Npc implements GameEventListener {

    public ShopEntity(String name, float x, float y, int layer, Action action) {
        super(name, x, y, layer, action);
        // Stays registered only until its own spawn event arrives.
        EventBus.addListener(this);
    }

    @Override
    public final void refreshTiles() {
    }

    /** @return prefix of the map the warp leads to */
    public String syncTileIndex() {
        // Subclasses override this to send the warp to another map family.
        return "shop_";
    }

    @Override
    public final void act(float delta) {
    }

    @Override
    public final void onEvent(GameEvent e) {
        if (e.getType() == EventType.WORLD_OBJECT_SPAWNED
                && e.getTrigger() == this) {
            // Unregistering first means the warp is added once per instance.
            EventBus.removeListener(this);
            Room room = (Room) e.getArg(0);
            /** Get warp at center. */
            WarpEvent warp = new WarpEvent();
            // No matter what map, the same bounds
            float centerX = getX() + 40;
            // The offset from the entity position is the same on every map.
            float centerY = getY() + 2;
            warp.setHitbox(centerX, centerY, 16, 4);
            warp.setDirection(Anchor.UP);
            warp.setInteraction(false);
            warp.setLayer(0);
            String roomName = room.name();
            // Drops the last "_" suffix. Example: room a_b_c gives a_b, so the map is shop_a_b.
            if (roomName.contains("_")) {
                roomName = roomName.substring(0, roomName.lastIndexOf("_"));
            }
            warp.setMap(syncTileIndex() + roomName);
            warp.setName("Shop Warp");
            warp.setMapX(5.5f);
            warp.setMapY(0);
            room.addAction(warp);
            setTaskSource((BehaviorType) null);
            // Smaller bounds once the warp is placed.
            setSize(16, 8);
            setOffset(-20, -24);
        }
    }
}

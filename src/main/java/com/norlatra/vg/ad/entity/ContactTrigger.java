/*
 * Invisible npc that checks each act whether its bounds overlap the collision box of the npc from
 * World.instance.getCurrentMap on the same map. On the first frame of overlap it starts a shake,
 * sends message 26 and lowers the UnitStats value. The touching field holds the previous frame's
 * result, so lasting contact fires once.
 */
package com.norlatra.vg.ad.entity;

import com.badlogic.gdx.math.Rectangle;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.overworld.npc.Npc;

/** A trigger without graphics that reacts when the player touches it. */
public final class ContactTrigger extends Npc {

    /**
     * Whether the player touched it on the last {@link #act(float)}.
     */
    private boolean touching;
    /** Reused for the player's bounds. */
    private Rectangle playerBounds;

    public ContactTrigger(String name, float x, float y, int layer,
            Action action) {
        super(name, x, y, layer, action);
        playerBounds = new Rectangle();
        setWidth(20);
    }

    @Override
    public final void refreshTiles() {
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        Npc player;
        if ((player = World.instance.getCurrentMap()) != null
                && player.getMap() == getMap()) {
            // The collision box is relative to its npc, so the npc's position is added to get
            // world coordinates.
            playerBounds.set(player.getCollisionBox());
            playerBounds.x += player.getX();
            playerBounds.y += player.getY();
            boolean touching = player != null
                    && getBounds().overlaps(playerBounds);
            if (touching && !this.touching) {
                /* Effects. */
                World.instance.startShake(0.5f, 0.5f, .2f);
                World.instance.sendMessage(
                        26,
                        new Object[] { 0.2f, 2f, 1f, 0f, 0f, 0x02,
                                26 });
                /* Gameplay. */
                int vit = UnitStats.instance.getValue();
                // The decrease is capped at 10 and otherwise leaves 1: a value of 25 drops to 15,
                // and a value of 4 drops to 1.
                int heal = vit > 10 ? 10 : vit - 1;
                if (vit - heal > 0) {
                    UnitStats.instance.decrease(heal, false);
                }
            }
            this.touching = touching;
        }
    }

}

/*
 * Lines up each Npc from the world's map list behind the Npc returned by getCurrentMap, 16 units
 * apart along the axis of that leader's anchor; each one is then stopped and given the leader's
 * anchor.
 */
package com.norlatra.vg.cmd.actor;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite3.Anchor;

//@formatter:off
/**
 * Arranges entities in a line behind the leading entity, 16 units apart,
 * all facing the leader's direction.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class EntityArrange extends Script {

    public EntityArrange() {
        super(10112);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        Npc leader;

        if ((leader = World.instance.getCurrentMap()) != null) {
            Array<Npc> arr = World.instance.getMapList();
            // Counting from 1 puts the first entry 16 from the leader's centre rather than on it;
            // e.g. the third entry with the leader anchored LEFT gets x = centerX + 48.
            int i = 1;
            for (Npc n : arr) {
                if (leader.getAnchor() == Anchor.LEFT) {
                    setPosition(n, leader.getCenterX() + (((float) i) * 16.0F), leader.getY());
                } else if (leader.getAnchor() == Anchor.RIGHT) {
                    setPosition(n, leader.getCenterX() - (((float) i) * 16.0F), leader.getY());
                } else if (leader.getAnchor() == Anchor.UP) {
                    setPosition(n, leader.getX(), leader.getCenterY() - (((float) i) * 16.0F));
                } else if (leader.getAnchor() == Anchor.DOWN) {
                    setPosition(n, leader.getX(), leader.getCenterY() + (((float) i) * 16.0F));
                }
                // For an anchor other than these four the position is left unchanged, but the
                // velocity reset, facing and i increment still happen.
                n.resetVelocity();
                n.add(leader.getAnchor());
                i++;
            }
        }
    }

    private static void setPosition(Npc e, float x, float y) {
        e.setX(x);
        e.setY(y);
    }
}

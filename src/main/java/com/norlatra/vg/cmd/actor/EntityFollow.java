package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Freezes an entity of the current map while this script runs, restoring
 * its facing when disposed.
 * 
 * <p><b>Args</b>:
 * <ul>
 * <li><b>name</b> name of the entity.</li>
 * <li><b>[dir]</b> optional facing to apply while frozen.</li>
 * </ul>
 * </p>
 */
//@formatter:on
public final class EntityFollow extends Script {

    private Npc entity;
    private Anchor savedDirection;

    public EntityFollow() {
        super(10104, 2);
    }

    @Override
    public final void start(Object... args) {
        // A restart first releases the previously frozen entity and restores its facing, so one
        // instance never leaves two entities frozen.
        if (entity != null) {
            dispose();
        }
        super.start(args);
        final Room m = Room.getCurrent();

        if (args.length > 0 && m != null) {
            entity = m.findEntity(toText(args[0]));
            if (entity != null) {
                // Facing is saved before any override so dispose can put it back.
                savedDirection = entity.getAnchor();
                entity.setFrozen(true);
                if (args.length > 1) {
                    entity.add(Anchor.valueOf(toText(args[1])));
                    entity.resetVelocity();
                }
            }
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (entity != null) {
            entity.setFrozen(false);
            entity.add(savedDirection);
            entity.resetVelocity();
        }
        // Cleared so a repeated dispose or a later start leaves this entity alone.
        entity = null;
    }
}

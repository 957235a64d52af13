package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.ad.behavior.impl.FollowBehavior;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Attaches an entity to another entity.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>name</b> name of the attachee.</li>
 *  <li><b>attachTo</b> name of the target.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class EntityAttach extends Script {

    public EntityAttach() {
        super(10111);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room m = Room.getCurrent();

        // Needs the attachee and target names, and does nothing without a current map.
        if (args.length > 1 && m != null) {
            Npc attachee = m.findEntity(toText(args[0]));
            Npc target = m.findEntity(toText(args[1]));

            // The attachee gets a FollowBehavior that tracks the target.
            attachee.setTask(new FollowBehavior(target));
        }
    }
}

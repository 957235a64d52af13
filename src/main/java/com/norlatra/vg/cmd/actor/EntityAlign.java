package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.ad.behavior.BehaviorType;

//@formatter:off
/**
 * Sets the behavior type of an entity, or clears it when none is given.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>name</b> name of the entity.</li>
 *  <li><b>[type]</b> optional behavior type.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class EntityAlign extends Script {

    public EntityAlign() {
        super(10113);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room m = Room.getCurrent();

        Npc e;
        // An unknown entity name or no current map makes this a no-op.
        if (args.length > 0 && m != null && (e = m.findEntity(toText(args[0]))) != null) {
            // A missing type clears the task source with null. A given type must match a
            // BehaviorType name exactly.
            if (args.length > 1) {
                e.setTaskSource(BehaviorType.valueOf(toText(args[1])));
            } else {
                e.setTaskSource((BehaviorType) null);
            }
        }

    }
}

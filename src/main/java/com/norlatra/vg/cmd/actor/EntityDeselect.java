package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.world.World;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * De-selects an entity to be passed to the Update loop
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>name</b> name of the entity.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class EntityDeselect extends Script {

    public EntityDeselect() {
        super(10110);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room m = Room.getCurrent();

        if (args.length > 0 && m != null) {
            // This is the counterpart of EntitySelect: it removes the named entity of the current
            // map from the world's objects.
            World.instance.removeObject(m.findEntity(toText(args[0])));
        }
    }
}

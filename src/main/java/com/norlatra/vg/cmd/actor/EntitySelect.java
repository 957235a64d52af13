package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.world.World;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Selects an entity to be passed to the Update loop
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>name</b> name of the entity.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class EntitySelect extends Script {

    public EntitySelect() {
        super(10109);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room m = Room.getCurrent();

        // Hands the named entity of the current map to the world's objects. Does nothing without a
        // name or a current map.
        if (args.length > 0 && m != null) {
            World.instance.addObject(m.findEntity(toText(args[0])));
        }
    }
}

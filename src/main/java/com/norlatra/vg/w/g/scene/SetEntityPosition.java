package com.norlatra.vg.w.g.scene;

import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Sets the neighbor of a particular sector in the current map.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>x</b> x position of the sector.</li>
 *  <li><b>y</b> y position of the sector.</li>
 *  <li><b>mapName</b> shortname of the neighboring map.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class SetEntityPosition extends Script {

    public SetEntityPosition() {
        super(10003);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room currentMap;

        // Needs sector x, sector y and a map name. Without a current map nothing changes.
        if (args.length > 2 && (currentMap = Room.getCurrent()) != null) {
            // The sector coordinates go through toInt, and the neighbor is whatever
            // DialogBox.findMap returns for the name.
            currentMap.setNeighbor(toInt(args[0]), toInt(args[1]), DialogBox.findMap(toText(args[2])));
        }
    }
}

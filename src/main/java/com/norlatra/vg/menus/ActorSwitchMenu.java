/*
 * Makes a different Npc the one World.instance holds as its current map. The replacement is found
 * by name from the first parameter in the current room, or created through NpcRegistry when the
 * room lacks it. A newly created Npc copies the previous one's anchor and position. Unless the
 * second parameter is false, the previous entity is removed from the room and the new one takes
 * its position.
 */
package com.norlatra.vg.menus;

import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.overworld.npc.NpcRegistry;
import com.norlatra.vg.script2.Script;

// 10401
public final class ActorSwitchMenu extends Script {
    public ActorSwitchMenu() {
        super(10401);
    }

    @Override
    public final void start(Object... params) {
        super.start(params);

        Npc current = World.instance.getCurrentMap();
        Room room = Room.getCurrent();

        if (room != null) {
            Npc next = null;

            // With no parameters next stays null, so a non-null current is replaced by null and
            // nothing is removed. An Npc found in the room keeps its own anchor here.
            if (params.length > 0 && (next = room.findEntity(toText(params[0]))) == null) {
                next = NpcRegistry.createNpc(toText(params[0]));

                if (current != null) {
                    next.add(current.getAnchor());
                    next.setX(current.getX());
                    next.setY(current.getY());
                }
            }
            if (current != next) {
                World.instance.setCurrentMap(next);

                if (params.length > 0) {
                    // A missing second parameter counts as true, so removal is the default.
                    if (params.length < 2 || toBoolean(params[1])) {
                        room.removeEntity(current);

                        if (current != null) {
                            next.setX(current.getX());
                            next.setY(current.getY());
                        }
                    }
                }
            }
        }
    }
}

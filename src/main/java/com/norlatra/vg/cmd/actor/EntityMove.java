package com.norlatra.vg.cmd.actor;

import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.overworld.npc.NpcSpawn;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Spawns an entity on the named map, if that map is active.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>mapName</b> shortname of the named map.</li>
 *  <li><b>name</b> name of the incoming entity.</li>
 *  <li><b>x</b> x tile position.</li>
 *  <li><b>y</b> y tile position.</li>
 *  <li><b>[dir]</b> optional facing direction, defaults to DOWN.</li>
 *  <li><b>[layer]</b> optional layer.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class EntityMove extends Script {

    public EntityMove() {
        super(10106);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        Room m;

        // Fewer than four args, an unknown map name or an inactive map makes this a no-op; the map
        // lookup runs only after the length check passes.
        if (args.length > 3 && ((m = DialogBox.findMap(toText(args[0]))) != null && m.isActive())) {
            String name = toText(args[1]);
            int x = toInt(args[2]);
            int y = toInt(args[3]);
            // Direction defaults to DOWN and layer to 0. A layer is read only when a direction is
            // also given.
            Anchor dir = Anchor.DOWN;
            int layer = 0;
            if (args.length > 4) {
                // The text must match an Anchor constant name exactly, case included.
                dir = Anchor.valueOf(toText(args[4]));
                if (args.length > 5) {
                    layer = toInt(args[5]);
                }
            }
            m.addEntity(new NpcSpawn(name, x, y, layer, dir).spawnNpc(true));
        }
    }
}

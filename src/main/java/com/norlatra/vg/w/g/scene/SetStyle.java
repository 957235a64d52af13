package com.norlatra.vg.w.g.scene;

import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.overworld.map.tile.TileReleaser;

//@formatter:off
/**
 * Sets the TileSet style for the named map.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>filename</b> filename of the map to resolve.</li>
 *  <li><b>value</b> style to use.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class SetStyle extends Script {

    public SetStyle() {
        super(10002);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room currentMap;

        // The map is looked up by the first argument rather than taken as the current map. An
        // unknown name does nothing.
        if (args.length > 1 && (currentMap = DialogBox.findMap(toText(args[0]))) != null) {
            // The second argument names the tileset, which is resolved through
            // TileReleaser.findTileset.
            final String filename = toText(args[1]);
            currentMap.setTileSet(TileReleaser.findTileset(filename));
        }
    }
}

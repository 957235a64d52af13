/*
 * Clears one tile's sprite when used as a release callback. Separately, it holds the static
 * registry of tilesets parsed from data/overworld/tile_sets.json. loadTilesets must run first:
 * until then, findTileset and getGeneralTileset return null.
 */
package com.norlatra.vg.overworld.map.tile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

public class TileReleaser implements Releasable {

	public static Array tilesets;

	private Tile tile;

	TileReleaser(Tile tile) {
		this.tile = tile;
	}

	@Override
	public final void release() {
		tile.sprite = null;
	}

	public static void loadTilesets() {
		JsonReader reader = new JsonReader();
		JsonValue master = reader.parse(BattleUtils.getInternalFile("data/overworld/tile_sets.json"));

		tilesets = new TilesetList();

		for (int i = 0, j = master.size; i < j; ++i) {
			String name = master.get(i).name;

			tilesets.add(new Tileset(master.get(i)));
		}
	}

	public static Tileset getGeneralTileset() {
		return findTileset("general");
	}

	public static Tileset findTileset(String name) {
		if (tilesets == null || tilesets.size == 0) {
			return null;
		}

		for (int i = 0, j = tilesets.size; i < j; ++i) {
			if (((Tileset) tilesets.get(i)).tilesetName.equals(name)) {
				return (Tileset) tilesets.get(i);
			}
		}

		// A name that matches no tileset falls back to the first loaded one instead of null.
		return (Tileset) tilesets.get(0);
	}

}

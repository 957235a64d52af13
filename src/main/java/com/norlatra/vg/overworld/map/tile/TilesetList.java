/*
 * Array of tilesets presized to 300, whose write emits each tileset in order. Its read leaves the
 * list unchanged, so it is filled only through add.
 */
package com.norlatra.vg.overworld.map.tile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

final class TilesetList extends Array implements Serializable {

	public TilesetList() {
		super(300);
	}

	@Override
	public final void write(Json json) {
		for (int i = 0, j = this.size; i < j; ++i) {
			((Tileset) this.get(i)).write(json);
		}
	}

	@Override
	public final void read(Json json, JsonValue val) {}

}

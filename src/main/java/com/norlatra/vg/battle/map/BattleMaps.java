/*
 * Holds every BattleMap parsed from the internal maps.json file. Each top-level entry becomes one
 * map keyed by its name as id. load must run before findMap.
 */
package com.norlatra.vg.battle.map;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class BattleMaps {
	private static Array maps;

	public static void load() {
		JsonValue data = new JsonReader().parse(BattleUtils.getInternalFile("data/battle/maps.json"));

		maps = new Array();
		for (int i = 0; i < data.size; i++) {
			maps.add(new BattleMap(data.get(i)));
		}
	}

	public static BattleMap findMap(int id) {
		for (int i = 0; i < maps.size; i++) {
			BattleMap m = (BattleMap) maps.get(i);
			if (m.id == id) {
				return m;
			}
		}
		// Unknown ids fall back to the first loaded map instead of returning null.
		return (BattleMap) maps.get(0);
	}
}

/*
 * Gathers one faction's battle entries and places them on the map's outer columns, mirroring
 * columns from the right edge for the enemy side.
 */
package com.norlatra.vg.n.d.battle;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.stage.BattleEntry;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.battle.map.BattleMap;

final class Party {
	private Faction side;
	private Array units = new Array();

	public final BattleEntry addUnit(int unitId, boolean isLocalPlayer) {
		BattleEntry entry = new BattleEntry(unitId, 0, 0,
				side == Faction.ENEMY, isLocalPlayer, side);
		units.add(entry);
		return entry;
	}
	
	public final void arrange(BattleMap battlefield) {
		// With an odd count, the first unit goes in column 1 on the middle row. The loop then
		// alternates the bottom and top rows, using column 0 from index 2 on when there are more
		// than two units. Units past index 4 keep the 0, 0 given by addUnit.
		if (units.size % 2 != 0) {
			((BattleEntry)units.get(0)).setPosition(toBattleColumn(
					battlefield, 1), toBattleRow(battlefield, 0));
		}
		
		for (int i = units.size % 2; i < units.size && i < 5; ++i) {
			((BattleEntry)units.get(i)).setPosition(toBattleColumn(battlefield, 
					units.size > 2 ? (i > 1 ? 0 : 1) : 1), toBattleRow(
							battlefield, i % 2 == 0 ? -1 : 1));
		}
	}

	private int toBattleColumn(BattleMap battlefield, int column) {
		// Example: with map width 6, enemy column 1 becomes 6 - 1 - 1 = 4.
		return this.side == Faction.ENEMY ? battlefield.getWidth() - 1 - column : column;
	}

	private static int toBattleRow(BattleMap battlefield, int position) {
		if (position == 0) {
			// Example: height 5 gives row 2, and height 4 gives 1.5, truncated to 1.
			return (int)((battlefield.getHeight() - 1) * 0.5F);
		} else if (position == -1) {
			return 0;
		} else {
			return battlefield.getHeight() - 1;
		}
	}

	public Party(Faction side) {
		if (side != null) {
			this.side = side;
		} else {
			throw new NullPointerException("party");
		}
	}
}

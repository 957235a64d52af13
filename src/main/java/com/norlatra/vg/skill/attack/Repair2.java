/*
 * Repair-2 attack aimed at the user that resets every panel the user's faction owns on the current
 * map to normal terrain.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Repair2 extends Attack {
	
	public Repair2() {
		super(119, "Repair-2", 1, 0.4F, TargetMode.SELF, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		
		for (int i = 0; i < map.getWidth(); i++) {
			
			for (int j = 0; j < map.getHeight(); j++) {
				
				// Ownership is checked tile by tile, so enemy-owned tiles keep their terrain.
				if (map.getOwner(i, j) == getUser().getFaction()) {
					map.setTerrain(i, j, Terrain.NORMAL);
				}
				
			}
			
		}
		
	}

	@Override
	public Attack copy() {
		return new Repair2();
	}

}

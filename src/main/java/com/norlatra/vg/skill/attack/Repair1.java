/*
 * Repair-1 attack aimed at the user that resets the user's own panels in the surrounding
 * three-by-three block to normal terrain.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Repair1 extends Attack {
	
	public Repair1() {
		super(118, "Repair-1", 1, 0.4F, TargetMode.SELF, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		
		for (int i = -1; i < 2; i++) {
			
			for (int j = -1; j < 2; j++) {
				
				int x = getUser().getTileX() + i, y = getUser().getTileY() + j;
				
				// Only tiles owned by the user's faction are restored; enemy tiles among the nine
				// offsets keep their terrain.
				if (map.getOwner(x, y) == getUser().getFaction()) {
					map.setTerrain(x, y, Terrain.NORMAL);
				}
				
			}
			
		}
		
	}

	@Override
	public Attack copy() {
		return new Repair1();
	}

}

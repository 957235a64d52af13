/*
 * Field Rift attack that breaks every panel in the top and bottom rows of the current map.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class FieldRift extends Attack {
	
	public FieldRift() {
		super(126, "Field Rift", 1, 0.4F, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		
		// The inner step of height minus one visits only rows 0 and height-1: with height 5, j
		// goes 0, then 4, and 8 ends the loop.
		for (int i = 0; i < map.getWidth(); i++) {
			
			// only the first and the last row
			for (int j = 0; j < map.getHeight(); j += map.getHeight() - 1) {
				
				map.breakPanel(i, j);
				
			}
			
		}
		
	}

	@Override
	public Attack copy() {
		return new FieldRift();
	}

}

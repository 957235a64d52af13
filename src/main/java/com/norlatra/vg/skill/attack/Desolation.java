/*
 * Desolation attack that, after the base start logic runs, breaks every panel on the current map
 * owned by the faction opposite the user's.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Desolation extends Attack {
	
	public Desolation() {
		super(127, "Desolation", 1, 0.4F, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		
		for (int i = 0; i < map.getWidth(); i++) {
			
			for (int j = 0; j < map.getHeight(); j++) {
				
				// Only tiles owned by the opposing faction break; the user's own side and tiles of
				// any other owner stay intact.
				if (map.getOwner(i, j) == getUser().getFaction().opposite()) {
					map.breakPanel(i, j);
				}
				
			}
			
		}
		
	}

	@Override
	public Attack copy() {
		return new Desolation();
	}

}

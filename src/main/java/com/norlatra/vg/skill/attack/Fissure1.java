/*
 * Fissure-1 attack that cracks every panel in the user's row across the full width of the current
 * map.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Fissure1 extends Attack {
	
	public Fissure1() {
		super(120, "Fissure-1", 1, 0.4F, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		

		for (int i = 0; i < map.getWidth(); i++) {
			
			// The row comes from the user's tile Y, so each column in that row is cracked
			// regardless of owner.
			map.crackPanel(i, getUser().getTileY());
			
		}
		
	}

	@Override
	public Attack copy() {
		return new Fissure1();
	}

}

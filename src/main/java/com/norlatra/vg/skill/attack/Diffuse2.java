/*
 * Diffuse-2 attack that copies the terrain under the user onto every tile of the current map.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Diffuse2 extends Attack {
	
	public Diffuse2() {
		super(124, "Diffuse-2", 1, 0.4F, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		Terrain terrain = map.getTerrain(getUser().getTileX(), getUser().getTileY());
		
		// Without terrain at the user's tile the map is left untouched, though the base start
		// logic has already run.
		if (terrain == null)
			return;
		
		for (int i = 0; i < map.getWidth(); i++) {
			
			for (int j = 0; j < map.getHeight(); j++) {
				
				// The user's own tile is rewritten as well, with the value it already holds.
				map.setTerrain(i, j, terrain);
				
			}
			
		}
		
	}

	@Override
	public Attack copy() {
		return new Diffuse2();
	}

}

/*
 * Diffuse-1 attack that copies the terrain under the user onto the surrounding three-by-three
 * block of tiles on the current map.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class Diffuse1 extends Attack {
	
	public Diffuse1() {
		super(123, "Diffuse-1", 1, 0.4F, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public void startAttack() {
		super.startAttack();
		
		BattleMap map = BattleMap.current;
		Terrain terrain = map.getTerrain(getUser().getTileX(), getUser().getTileY());
		
		// With no terrain under the user there is nothing to spread, so the attack stops after the
		// base start logic has run.
		if (terrain == null)
			return;
		
		// Offsets -1 to 1 on both axes give nine tiles centred on the user, including the user's
		// own tile.
		for (int i = -1; i < 2; i++) {
			
			for (int j = -1; j < 2; j++) {
				
				map.setTerrain(getUser().getTileX() + i, getUser().getTileY() + j, terrain);
				
			}
			
		}
		
	}

	@Override
	public Attack copy() {
		return new Diffuse1();
	}

}

/*
 * Area Grab attack that, on start, plays the user's cast animation and claims slots for the user's
 * faction across the current map.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.entity.Faction;

public final class AreaGrab extends Attack {
	
	public AreaGrab() {
		super(21, "Area Grab", 2, 0.3F, null, null);
	}
	
	@Override
	public void startAttack() {
		super.startAttack();
		
		getUser().playAnimation("cast_1");
		
		Faction faction = getUser().getFaction();
		// Makes one claim per row index, so a 3-row map gets three claims.
		for (int j = 0; j < BattleMap.current.getHeight(); j++) {
			claimSlot(faction, j);
		}
	}

	@Override
	public Attack copy() {
		return new AreaGrab();
	}

}

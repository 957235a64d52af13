/*
 * Panel Grab attack that, after the base start logic, claims a slot in the user's current row for
 * the user's faction.
 */
package com.norlatra.vg.skill.attack;

import com.norlatra.vg.b.attack.Attack;

public final class PanelGrab extends Attack {
	
	public PanelGrab() {
		super(167, "Panel Grab", 2, 0.3F, null, null);
	}
	
	@Override
	public void startAttack() {
		super.startAttack();
		
		claimSlot(getUser().getFaction(), getUser().getTileY());
	}

	@Override
	public Attack copy() {
		return new PanelGrab();
	}

}

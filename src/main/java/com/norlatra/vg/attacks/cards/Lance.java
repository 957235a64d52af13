/*
 * Defines a thrust that places two effect units straight ahead of the user, on the first and
 * second tiles in its facing direction, as the attack starts.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Element;

public final class Lance extends Attack {
	public Lance() {
		super(2, "Lance", 1, 0.35f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		
		int x = getUser().getTileX();
		int y = getUser().getTileY();
		boolean left = getUser().isFacingLeft();
		
		getUser().playAnimation("attack_1");
		
		// Facing right from x=3, units land on columns 4 and 5; facing left, on 2 and 1. Each tile
		// gets its own timing values.
		Battle.instance.addAnimation(x + (left ? -1 : 1), y, new BattleUnit(getEffect(), 0.15f, 0.1f));
		Battle.instance.addAnimation(x + (left ? -2 : 2), y, new BattleUnit(getEffect(), 0.2f, 0.05f));
	}
	
	@Override
	public final Attack copy() {
		return new Lance();
	}
}

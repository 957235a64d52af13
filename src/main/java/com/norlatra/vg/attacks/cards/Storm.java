/*
 * Defines a delayed skill that hits a three-row cross section around its target, then rewinds its
 * windup until it has fired three pulses.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.skill.base.DelayedAttackSkill;
import com.norlatra.vg.voc.Element;

public final class Storm extends DelayedAttackSkill {

	private int pulses;
	
	public Storm() {
		super(114, "Storm", 1, 0.5f, TargetMode.CLOSEST_ENEMY, 0.2f, 0.05f, new ProgramPreset(Element.NORMAL), false);
	}
	
	@Override
	public final Attack copy() {
		return new Storm();
	}
	
	@Override
	public final void attackAt(int x, int y) {
		int dmg = this.getEffect().getCost();
		// The centre tile takes full damage, the two side tiles half
		for (int i = -1; i < 2; i++) {
			// Integer division: a cost of 7 gives side tiles 3. The side rows are also shifted one
			// column, +1 when facing left and -1 otherwise.
			notifyEffect(dmg / (i == 0 ? 1 : 2));
			super.attackAt(x + Math.abs(i) * (this.getUser().isFacingLeft() ? 1 : -1), y + i);
		}
		// Restores the full value so the effect is not left at the halved amount from the last
		// side tile.
		notifyEffect(dmg);
		pulses++;
		if (pulses < 3) {
			restartWindup();
		}
	}

}

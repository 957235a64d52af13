/*
 * Defines a delayed skill that sweeps rows top to bottom, restarting its windup after each strike
 * until five full passes over the map height are done.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.skill.base.DelayedAttackSkill;
import com.norlatra.vg.voc.Element;

public final class Outburst extends DelayedAttackSkill {
	
	private int cycles;
	private int tick;
	
	public Outburst() {
		super(117, "Outburst", 1, 0.4f, TargetMode.CLOSEST_ENEMY, 0.1f, 0.05f, new ProgramPreset(Element.NORMAL), true);
	}
	
	@Override
	public final void attackAt(int x, int y) {
		// The given row is ignored; tick picks the row. With a height of 3, the rows go
		// 0,1,2,0,... and stop after 15 strikes.
		super.attackAt(x, tick);
		
		tick++;
		if (tick >= BattleMap.current.getHeight()) {
			tick = 0;
			cycles++;
		}
		
		if (cycles < 5) {
			this.restartWindup();
		}
	}
	
	@Override
	public final Attack copy() {
		return new Outburst();
	}
}

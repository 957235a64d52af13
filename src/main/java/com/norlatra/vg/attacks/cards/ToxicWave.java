/*
 * Defines a poison wave that runs along the user's row, from the next tile in its facing direction
 * to the map edge, one delayed unit per tile.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Element;

public final class ToxicWave extends Attack {

	public ToxicWave() {
		super(16, "Toxic Wave", 1, 0.3f, TargetMode.CLOSEST_ENEMY, 
				new ProgramPreset(Element.NORMAL, new EntitySlot(StatusType.POISON, 3)));
	}
	
	@Override
	public final void startAttack() {
		super.startAttack();
		
		getUser().playAnimation("attack_1");
		
		// Starts at 1 and rises per tile, so the first timing values are 0.14, 0.18 and 0.22,
		// which staggers the wave outward.
		int steps = 1;
		
		if (getUser().isFacingLeft()) {
			for (int x = getUser().getTileX() - 1; x >= 0; x--) {
				spawnWaveTile(steps++, x, getUser().getTileY());
			}
		} else {
			// Facing right from x=2 on a width of 6 covers columns 3 to 5; a user at the edge
			// spawns nothing.
			for (int x = getUser().getTileX() + 1; x < BattleMap.current.getWidth(); x++) {
				spawnWaveTile(steps++, x, getUser().getTileY());
			}
		}
	}
	
	private void spawnWaveTile(int steps, int x, int y) {
		// Passing the user's element lets each unit carry the caster's side along with the effect.
		Battle.instance.addAnimation(x, y, new BattleUnit(getEffect(), getUser().getElement(), 0.1f + 0.04f * steps, 0.04f, 0.06f));
	}
	
	@Override
	public final Attack copy() {
		return new ToxicWave();
	}

}

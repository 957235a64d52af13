/*
 * Defines the select contract and holds one shared instance per selection strategy, which the
 * TargetMode entries reference.
 */
package com.norlatra.vg.b.attack;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;

abstract class TargetSelector {
	/**
	 * Implementations may return null when no candidate qualifies.
	 */
	public abstract BattleEntity select(BattleEntity entity, Faction faction);
	
	static final TargetSelector closestEnemy = new ClosestSelector();
	static final TargetSelector sameRowEnemy = new SameRowSelector();
	static final TargetSelector farthestEnemy = new FarthestSelector();
	static final TargetSelector highHpEnemy = new HighHpSelector();
	static final TargetSelector lowHpEnemy = new LowHpSelector();
	static final TargetSelector self = new SelfSelector();
}

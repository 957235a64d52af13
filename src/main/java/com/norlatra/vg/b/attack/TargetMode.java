/*
 * Lists the targeting modes, each pairing a side value with one of the shared TargetSelector
 * instances.
 */
package com.norlatra.vg.b.attack;

public enum TargetMode {
	/**
	 * Side is -1 for the enemy modes, 0 for the all modes and SELF, and 1 for the ally modes; the
	 * same five selectors are reused across all three groups.
	 */
	CLOSEST_ENEMY(-1, TargetSelector.closestEnemy), 
	SAME_ROW_ENEMY(-1, TargetSelector.sameRowEnemy), 
	FARTHEST_ENEMY(-1, TargetSelector.farthestEnemy), 
	LOW_HP_ENEMY(-1, TargetSelector.lowHpEnemy), 
	HIGH_HP_ENEMY(-1, TargetSelector.highHpEnemy), 
	
	CLOSEST_ALL(0, TargetSelector.closestEnemy), 
	SAME_ROW_ALL(0, TargetSelector.sameRowEnemy), 
	FARTHEST_ALL(0, TargetSelector.farthestEnemy), 
	LOW_HP_ALL(0, TargetSelector.lowHpEnemy), 
	HIGH_HP_ALL(0, TargetSelector.highHpEnemy), 
	
	CLOSEST_ALLY(1, TargetSelector.closestEnemy), 
	SAME_ROW_ALLY(1, TargetSelector.sameRowEnemy), 
	FARTHEST_ALLY(1, TargetSelector.farthestEnemy), 
	LOW_HP_ALLY(1, TargetSelector.lowHpEnemy), 
	HIGH_HP_ALLY(1, TargetSelector.highHpEnemy), 
	
	SELF(0, TargetSelector.self);
	
	int side;
	TargetSelector selector;
	
	private TargetMode(int side, TargetSelector selector) {
		this.side = side;
		this.selector = selector;
	}
}

/*
 * Drives an entity that reacts when a unit from the battle's filterExcludingFaction list for the
 * owner's element stands on a different tile row. Such a unit starts an alert countdown, and when
 * the countdown expires the owner steps vertically, or horizontally if no vertical step works. A
 * wander timer adds random horizontal steps, a cooldown gates extra vertical steps, and the auto
 * action is tried whenever the owner is not casting. Nothing runs while a behavior is running or
 * the owner cannot move. The per-level tables make level 0, 1 or 2 the valid values.
 */
package com.norlatra.vg.entity.ai.behavior;

import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.entity.ai.Behavior;
import com.norlatra.vg.stage.Battle;

/**
 * 	an implementation of BattleObject behavior that chases after the player when seen.
 */
public final class Aggressive extends Behavior
{
	/**
	 * Indexed by level, and measured in the same units as delta; level 2 alerts in 0.5 and wanders
	 * most often.
	 */
	private static float[]	alertDuration		= new float[]{ 1F, 0.75F, 0.5F },
							wanderMin			= new float[]{ 0.5F, 0.4F, 0.3F },
							wanderMax			= new float[]{ 1.5F, 1.2F, 1F },
							moveChance			= new float[]{ 0.005F, 0.005F, 0.005F },
							moveCooldownTime	= new float[]{ 2F, 1.6F, 1.2F };
	private float			wanderTimer,
							alertTimer,
							moveCooldownTimer;
	private EntityList 		unitList;
	
	
	/**
	 * 	Constructs a Aggressive behavior.
	 */
	public Aggressive()
	{
		unitList = new EntityList(5);
	}
	

	@Override
	public final void update(final float delta)
	{
		if (!owner.isBehaviorRunning() && owner.canMove()) {
			if (alertTimer > 0F) {
				alertTimer -= delta;
				// The step is made once, on the update that drops the timer below zero.
				if (alertTimer < 0F) {
					alertTimer = 0F;
					if (!moveVertically(true)) {
						moveHorizontally(true);
					}
				}
			} else {
				unitList.clear();
				Battle.instance.getObjects().filterExcludingFaction(owner.getElement(), unitList);
				for (int i=0; i < unitList.size; i++) {
					if (unitList.get(i).getTileY() != owner.getTileY()) {
						// One unit on another row is enough, and the break ends the scan.
						alertTimer = alertDuration[level];
						break;
					}
				}
				
			}
			// wanderTimer starts at 0, so the first update with positive delta drives it negative
			// and makes a horizontal step at once.
			if (wanderTimer >= 0) {
				wanderTimer -= delta;
				if (wanderTimer < 0F) {
					moveHorizontally(true);
					float min = wanderMin[level], max = wanderMax[level];
					// At level 0, a random value of 0.5 gives 0.5 * (1.5 - 0.5) + 0.5 = 1 before
					// the next wander step.
					wanderTimer = (float)Math.random() * (max - min) + min;
				}
			}
			// With moveChance 0.005 the random test passes about 99.5% of the time, so a vertical
			// step follows almost as soon as the cooldown ends.
			if (moveCooldownTimer <= 0F && Math.random() > moveChance[level]) {
				moveCooldownTimer = moveCooldownTime[level];
				moveVertically(false);
			} else if (moveCooldownTimer > 0F) {
				moveCooldownTimer -= delta;
			}
			
			if (!owner.isCasting()) {
				owner.tryAutoAction();
			}
		}
	}

	
	/**
	 * Tries a random vertical direction and then its opposite; diagonals are tried only when force
	 * is true, and with force false it reports true even if nothing moved.
	 */
	private boolean moveVertically(boolean force)
	{
		int direction = (Math.random() > 0.5 ? 1 : -1);
		if (tryMove(0, direction) || tryMove(0, -direction) || !force) {
			return true;
		}
		//	try a random diagonal
		int side = (Math.random() > 0.5 ? 1 : -1);
		if (tryMove(side, direction)) {
			return true;
		}
		return tryMove(-side, direction);
	}
	
	
	/**
	 * force is not read here, so after both horizontal directions fail it always tries the two
	 * diagonals along the first direction.
	 */
	private boolean moveHorizontally(boolean force)
	{
		int direction = (Math.random() > 0.5 ? 1 : -1);
		if (tryMove(direction, 0) || tryMove(-direction, 0)) {
			return true;
		}
		//	try a random diagonal
		int side = (Math.random() > 0.5 ? 1 : -1);
		if (tryMove(direction, side)) {
			return true;
		}
		return tryMove(direction, -side);	
	}
	
	
	@Override
	public final Behavior copy()
	{
		// The fresh instance has zero timers; BehaviorType.create then sets its level and type.
		return new Aggressive();
	}
}

/*
 * Keeps an entity off the tile row of units from the battle's filterExcludingFaction list for the
 * owner's element. A unit sharing the owner's row starts an evade countdown, and when the
 * countdown expires the owner steps vertically, or horizontally if that fails. The auto action is
 * tried only in a scan that finds no such unit, and never while the owner is casting. A wander
 * timer and a move cooldown add random horizontal and vertical steps. Nothing runs while a
 * behavior is running or the owner cannot move, and the per-level tables allow level 0 to 2.
 */
package com.norlatra.vg.entity.ai.behavior;

import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.entity.ai.Behavior;
import com.norlatra.vg.stage.Battle;

/**
 * 	an implementation of BattleObject behavior that attempts to
 * 	keep its tile-y position on an axis differing from the
 * 	battler's by at least one.
 */
public final class Evading extends Behavior
{
	/**
	 * Indexed by level; higher levels evade and wander sooner.
	 */
	private static float[]	evadeDuration		= new float[]{ 0.6F, 0.5F, 0.4F },
							wanderMin			= new float[]{ 0.2F, 0.15F, 0.1F },
							wanderMax			= new float[]{ 1F, 0.9F, 0.8F },
							moveChance			= new float[]{ 0.005F, 0.005F, 0.005F },
							moveCooldownTime	= new float[]{ 2F, 1.6F, 1.2F };
	private float			wanderTimer,
							evadeTimer,
							moveCooldownTimer;
	private EntityList 		unitList;
	
	
	/**
	 * 	Constructs a Evading behavior.
	 */
	public Evading()
	{
		unitList = new EntityList(5);
	}
	

	@Override
	public final void update(final float delta)
	{
		if (!owner.isBehaviorRunning() && owner.canMove()) {
			if (evadeTimer > 0F) {
				evadeTimer -= delta;
				// The escape step fires once, on the update that takes the timer below zero.
				if (evadeTimer < 0F) {
					evadeTimer = 0F;
					if (!moveVertically(true)) {
						moveHorizontally(true);
					}
				}
			} else {
				unitList.clear();
				Battle.instance.getObjects().filterExcludingFaction(owner.getElement(), unitList);
				for (int i=0; i < unitList.size; i++) {
					// A single unit on the owner's row starts the countdown, and the break ends
					// the scan.
					if (unitList.get(i).getTileY() == getOwner().getTileY()) {
						evadeTimer = evadeDuration[level];
						break;
					}
				}
				// While the evade countdown runs, this branch is skipped, so the owner holds its
				// auto action until it is clear of shared rows.
				if (evadeTimer == 0F && !getOwner().isCasting()) {
					getOwner().tryAutoAction();
				}
			}
			// Starting at 0, the timer goes negative on the first update, giving an immediate
			// horizontal step.
			if (wanderTimer >= 0) {
				wanderTimer -= delta;
				if (wanderTimer < 0F) {
					moveHorizontally(true);
					float min = wanderMin[level], max = wanderMax[level];
					// At level 2, a random value of 0.5 gives 0.5 * (0.8 - 0.1) + 0.1 = 0.45 until
					// the next wander step.
					wanderTimer = (float)Math.random() * (max - min) + min;
				}
			}
			// The random test passes about 99.5% of the time, so once the cooldown is used up a
			// vertical step follows almost at once, and the cooldown restarts after it.
			if (moveCooldownTimer <= 0F && Math.random() > moveChance[level]) {
				moveVertically(false);
				moveCooldownTimer = moveCooldownTime[level];
			} else if (moveCooldownTimer > 0F) {
				moveCooldownTimer -= delta;
			}
		}
	}

	
	/**
	 * Unforced calls stop after the two straight directions and report true even when neither
	 * worked.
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
	 * force is not read here; after both straight directions fail, both diagonals along the first
	 * direction are tried.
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
		// A new instance starts with zero timers; level and type come from BehaviorType.create.
		return new Evading();
	}
}

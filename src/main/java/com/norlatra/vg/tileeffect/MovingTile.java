/*
 * Tile move in three timed phases run by update: it signals moving_f, then commits the tile
 * position and signals moving_b, then refreshes the anchor. setup only configures the target, and
 * isDone holds once all three timers are zero.
 */
package com.norlatra.vg.tileeffect;

import com.norlatra.vg.battle.entity.BattleEntity;

public final class MovingTile extends InstantTile
{
	private float forwardTime, backTime, resetTime;

	public MovingTile(BattleEntity entity)
	{
		super(entity);
	}

	@Override
	public final void setup(Object... params)
	{
		configure(params);

		// each movement phase lasts 1/15 of a second
		forwardTime = 1.0f / 15;
		backTime = 1.0f / 15;
		resetTime = 1.0f / 15;
	}

	@Override
	public final void update(float delta)
	{
		if (forwardTime > 0)
		{
			forwardTime -= delta;

			// Clamping to zero lets the sum in isDone reach exactly zero; unused time is not
			// passed on to the next phase.
			if (forwardTime <= 0)
			{
				entity.handleInput("moving_f");
				forwardTime = 0;
			}
		}
		else if (backTime > 0)
		{
			backTime -= delta;
			
			if (backTime <= 0)
			{
				commit();
				entity.handleInput("moving_b");
				backTime = 0;
			}
		}
		else if (resetTime > 0)
		{
			resetTime -= delta;
			
			if (resetTime <= 0) {
				entity.refreshAnchor();
				resetTime = 0;
			}
		}
	}

	@Override
	public final void finish()
	{
		super.finish();
		entity.refreshAnchor();
	}

	@Override
	public final boolean isDone()
	{
		return forwardTime + backTime + resetTime <= 0;
	}
}

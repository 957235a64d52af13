package com.norlatra.vg.tileeffect;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.script2.Script;

/**
 * Shifts the entity by raw x and y amounts. 256256, the same value as InstantTile.UNSET, leaves
 * that axis unchanged.
 */
public final class InstantEffect extends TileEffect
{
	private float xValue = 256256, yValue = 256256;

	public InstantEffect(BattleEntity entity)
	{
		super(entity);
	}

	@Override
	public final void setup(Object... params)
	{
		configure(params);
		apply();
	}

	@Override
	public final void configure(Object... params)
	{
		if (params.length > 1)
		{
			float val = Script.toInt(params[0]);

			if (val != 256256)
			{
				xValue = val;
			}

			val = Script.toInt(params[1]);

			if (val != 256256)
			{
				yValue = val;
			}
		}
	}

	@Override
	public final void update(float delta)
	{
		
	}

	private void apply()
	{
		if (xValue != 256256)
		{
			entity.setX(xValue);
		}

		if (yValue != 256256)
		{
			entity.setY(yValue);
		}

		// Resetting both to the sentinel makes a later finish() shift nothing unless configure
		// runs again.
		xValue = yValue = 256256;
	}

	@Override
	public final void finish()
	{
		apply();
	}

	@Override
	public final boolean isDone()
	{
		return true;
	}
}

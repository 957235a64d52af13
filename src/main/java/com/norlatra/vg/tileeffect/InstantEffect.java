/*
 * setup stores two positions read as script integers and writes them to the entity at once, then
 * clears them to UNSET. As a result, finish only writes values set by a later configure. isDone is
 * always true.
 */
package com.norlatra.vg.tileeffect;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.script2.Script;

/**
 * Shifts the entity by raw x and y amounts. InstantTile.UNSET leaves that axis unchanged.
 */
public final class InstantEffect extends TileEffect
{
	private float xValue = InstantTile.UNSET, yValue = InstantTile.UNSET;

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
		// With fewer than two parameters the pending values stay as they are.
		if (params.length > 1)
		{
			float val = Script.toInt(params[0]);

			if (val != InstantTile.UNSET)
			{
				xValue = val;
			}

			val = Script.toInt(params[1]);

			if (val != InstantTile.UNSET)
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
		if (xValue != InstantTile.UNSET)
		{
			entity.setX(xValue);
		}

		if (yValue != InstantTile.UNSET)
		{
			entity.setY(yValue);
		}

		xValue = yValue = InstantTile.UNSET;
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

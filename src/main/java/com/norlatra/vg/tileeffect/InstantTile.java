/*
 * setup reads a tile column and row and keeps the entity registered on that tile through
 * BattleEntity while both axes are set. commit then converts them to coordinates via
 * BattleMap.current and resets. Note that placeTile takes the entity off the tile and clearTile
 * puts it on.
 */
package com.norlatra.vg.tileeffect;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.map.BattleMap;

/**
 * Shifts the entity's tile position on the battlefield
 * 
 */
public class InstantTile extends TileEffect
{
	public static final int UNSET = 256256;

	private int tileX = UNSET, tileY = UNSET;

	public InstantTile(BattleEntity entity)
	{
		super(entity);
		reset();
	}

	@Override
	public void setup(Object... params)
	{
		reset();
		configure(params);
		commit();
	}

	@Override
	public final void configure(Object... params)
	{
		if (params.length > 1)
		{
			// Parameters must be Integer. Each axis is unregistered, changed and re-registered, so
			// configure(4, 3) after reset registers the entity only on tile (4, 3).
			int val = (Integer) params[0];
			placeTile();

			if (val != UNSET)
			{
				tileX = val;
			}

			clearTile();

			val = (Integer) params[1];
			placeTile();

			if (val != UNSET)
			{
				tileY = val;
			}

			clearTile();
		}
	}

	private void placeTile()
	{
		if (tileX != UNSET && tileY != UNSET)
		{
			BattleEntity.removeFromTile(tileX, tileY, entity);
		}
	}

	private void clearTile()
	{
		if (tileX != UNSET && tileY != UNSET)
		{
			BattleEntity.placeOnTile(tileX, tileY, entity);
		}
	}

	public final void commit()
	{
		if (tileX != UNSET)
		{
			entity.setX(BattleMap.current.columnX(tileX));
		}

		if (tileY != UNSET)
		{
			entity.setY(BattleMap.current.rowY(tileY));
		}

		// reset takes the entity back off the tile it was registered on before unsetting both
		// axes.
		reset();
	}

	private void reset()
	{
		if (tileX != UNSET || tileY != UNSET)
		{
			placeTile();
		}

		tileX = UNSET;
		tileY = UNSET;
	}

	@Override
	public void update(float delta)
	{

	}

	@Override
	public void finish()
	{
		commit();
	}

	@Override
	public boolean isDone()
	{
		return true;
	}
}

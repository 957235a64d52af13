package com.norlatra.vg.tileeffect;

import com.norlatra.vg.battle.entity.BattleEntity;

/**
 * Applies changes to the affected entity's battle position.
 * 
 */
public abstract class TileEffect
{
	/**
	 * Package-private and non-final. Every subclass shown reads it directly to shift or animate
	 * the entity.
	 */
	BattleEntity entity;

	public TileEffect(BattleEntity entity)
	{
		this.entity = entity;
	}

	/**
	 * Configures the effect with the given parameters and starts it.
	 * 
	 * @param properties
	 *            - A variable amount of arguments the derived class knows about
	 */
	public abstract void setup(Object... properties);

	/**
	 * Reads the effect's parameters.
	 * 
	 * @param customProperties
	 *            - A variable amount of arguments the derived class knows about
	 */
	public abstract void configure(Object... customProperties);

	/**
	 * Advances the effect by the given time.
	 */
	public abstract void update(float delta);

	/**
	 * Completes the effect, applying any pending changes.
	 */
	public abstract void finish();

	/**
	 * Determines whether the tile effect has finished.
	 */
	public abstract boolean isDone();
}

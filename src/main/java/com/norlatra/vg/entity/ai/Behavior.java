package com.norlatra.vg.entity.ai;

import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.tileeffect.TileEffectType;

/**	
 * 	Represents an object that defines an entity's actions.
 */
public abstract class Behavior
{
	/**
	 * Must be set before update() or tryMove(), which both read it without a null check.
	 */
	protected BattleEntity	owner;
	/**
	 * Subclasses use this as an index into their per-level tables.
	 */
	protected int			level;
	BehaviorType			type;
	
	
	/** Get the behavior type. */
	public final BehaviorType getType()
	{
		return type;
	}
	
	
	/** Represents an update function for this object. */
	public abstract void update(final float delta);

	/** Represents the complete copy of this object. */
	public abstract Behavior copy();
	
	
	/** Set this object's owner. */
	public void setOwner(final BattleEntity owner)
	{
		this.owner = owner;
	}
	
	
	/** Get this object's owner. */
	public final BattleEntity getOwner()
	{
		return owner;
	}
	
	
	/** Set this object's level. */
	public final void setLevel(final int level)
	{
		this.level = level;
	}
	
	
	/** Get this object's level. */
	public final int getLevel()
	{
		return level;
	}
	
	
	/** Try to move this object's owner to the specified relative coordinates. */
	public final boolean tryMove(final int x, final int y)
	{
		TileEffectType effectType = TileEffectType.ANIMATED_TILE;
		boolean checkAny = true;
		
		int targetX = owner.getTileX() + x, targetY = owner.getTileY() + y;
		// With checkAny true, the effect is placed only when owner.isTargetable accepts the target
		// tile.
		if (!checkAny || owner.isTargetable(targetX, targetY)) {
			owner.setTileEffect(effectType, targetX, targetY);
			return true;
		}
		return false;
	}
}

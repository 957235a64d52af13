package com.norlatra.vg.entity.ai.behavior;

import com.norlatra.vg.entity.ai.Behavior;

/**
 * 	an implementation of BattleObject behavior that performs its auto-action.
 */
public final class Caster extends Behavior
{
	/**
	 * 	Constructs a Caster behavior.
	 */
	public Caster()
	{
		
	}
	

	@Override
	public final void update(final float delta)
	{
		// Starts an auto action only when the owner can act and is not already casting.
		if (owner.canAct() && !owner.isCasting()) {
			owner.tryAutoAction();
		}
	}
	
	
	@Override
	public final Behavior copy()
	{
		return new Caster();
	}
}

/*
 * Maps each behavior kind to a prototype Behavior and hands out fresh copies of it. create copies
 * the prototype, sets its level and tags the copy with this constant, so getType on the copy
 * reports that constant. NULL has no prototype, so create yields null for it.
 */
package com.norlatra.vg.entity.ai;

import com.norlatra.vg.entity.ai.behavior.Aggressive;
import com.norlatra.vg.entity.ai.behavior.Caster;
import com.norlatra.vg.entity.ai.behavior.Evading;
import com.norlatra.vg.ai.ground.ExplodingAi;
import com.norlatra.vg.ai.ground.PatrolAi;
import com.norlatra.vg.ai.ground.ShooterAi;
import com.norlatra.vg.ai.wander.WanderAi;

public enum BehaviorType
{
	/** No behavior. */			NULL			(null),
	/** Evades Battler */		EVADING			(new Evading()),
								CASTER			(new Caster()),
	/** Chasing Battler Back */	AGGRESSIVE		(new Aggressive()),
								TUTORIAL		(new WanderAi()),
								CANNON			(new PatrolAi()),
								SOFA			(new ShooterAi()),
								BOMBARBARA		(new ExplodingAi());
	
	/**
	 * Never returned itself; only its copies leave this enum.
	 */
	private Behavior						prototype;
	
	
	private BehaviorType(final Behavior prototype)
	{
		this.prototype = prototype;
	}
	
	
	/** Create a Behavior from this id. */
	public final Behavior create(final int level)
	{
		if (prototype == null) {
			return null;
		}
		Behavior value = prototype.copy();
		value.setLevel(level);
		value.type = this;
		return value;
	}
}

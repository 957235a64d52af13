package com.norlatra.vg.statuseffect;

import com.norlatra.vg.battle.cell.gauge.BurnGauge;
import com.norlatra.vg.battle.cell.gauge.HealingGauge;
import com.norlatra.vg.battle.cell.gauge.PoisonGauge;
import com.norlatra.vg.battle.cell.gauge.ShieldGauge;
import com.norlatra.vg.statuseffect.impl.BurnEffect;
import com.norlatra.vg.statuseffect.impl.DarknessEffect;
import com.norlatra.vg.statuseffect.impl.FlinchEffect;
import com.norlatra.vg.statuseffect.impl.HealEffect;
import com.norlatra.vg.statuseffect.impl.PoisonEffect;
import com.norlatra.vg.statuseffect.impl.StunEffect;

/**
 * Pairs each status type with its prototype effect
 * 
 */
public enum StatusType
{
	/**
	 * Ordinal order matters: StatusManager indexes by ordinal and treats STR and later as stat
	 * gauges, which expire removes only while their intensity is negative.
	 */
	FLINCHING(new FlinchEffect()),

	POISON(new PoisonEffect()),

	STUNNED(new StunEffect()),

	DARKNESS(new DarknessEffect()),

	BURN(new BurnEffect()),

	HEAL(new HealEffect()),

	STR(new BurnGauge()),

	DEF(new HealingGauge()),

	RES(new ShieldGauge()),

	SPD(new PoisonGauge());

	/**
	 * Shared by every use of the constant, so any state set on it directly is seen across all
	 * entities.
	 */
	private StatusEffect effect;

	private StatusType(StatusEffect effect)
	{
		this.effect = effect;
	}

	/**
	 * Remember to call {@linkplain StatusEffect#copy()} to clone an effect before using it
	 * 
	 * @return The status effect associated to this type
	 */
	public final StatusEffect getEffect()
	{
		return effect;
	}
}

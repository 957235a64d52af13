/*
 * Queues the nonzero stat amounts as status entries at construction, in Str, Def, Spd, Res order.
 * startAttack applies the first entry to every target from getTargets. updateCooldown applies each
 * later entry after a 0.1-second timer runs out, but only while the skill is charged.
 */
package com.norlatra.vg.skill.base;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.battle.unit.ProgramPreset;

/**
 * Prebuilt skill that applies stat buffs to its targets one after another.
 */
public abstract class BuffSkill extends Attack {
	/**
	 * Entries are removed from the front as they are applied, so the queue shrinks by one per
	 * buff.
	 */
	private Array<EntitySlot> effects;
	private float timer;

	public BuffSkill(int script, String name, int targeting, float str,
			float def, float speed, float magic) {
		this(script, name, targeting, null, str, def, speed, magic);
	}

	public BuffSkill(int script, String name, int targeting, TargetMode target,
			float str, float def, float spd, float res) {
		super(script, name, targeting, 0.5f, target, new ProgramPreset());
		this.effects = new Array<EntitySlot>();
		// A zero amount adds no entry: Harden's 0, 0.5, 0, 0 yields a single DEF entry.
		if (str != 0) {
			effects.add(new EntitySlot(StatusType.STR, str));
		}
		if (def != 0) {
			effects.add(new EntitySlot(StatusType.DEF, def));
		}
		if (spd != 0) {
			effects.add(new EntitySlot(StatusType.SPD, spd));
		}
		if (res != 0) {
			effects.add(new EntitySlot(StatusType.RES, res));
		}
	}

	@Override
	public void startAttack() {
		super.startAttack();
		playCastAnimation();
		// Apply the first buff
		applyNextEffect();
	}

	@Override
	public void updateCooldown(float delta) {
		super.updateCooldown(delta);
		// Apply the next stat buff after a brief delay
		if (isCharged() && timer > 0) {
			timer -= delta;
			// Example: with 0.1 left and 0.06-second frames, the timer reaches 0.04, then -0.02,
			// which applies the next buff; once the queue is empty the timer stays negative and
			// stepping stops.
			if (timer < 0) {
				applyNextEffect();
			}
		}
	}

	public abstract Array<BattleEntity> getTargets();

	private void applyNextEffect() {
		// Apply each buff, pausing briefly between them before completing
		if (effects.size > 0) {
			Array<BattleEntity> targets = getTargets();
			EntitySlot status = effects.removeIndex(0);
			if (targets != null) {
				for (int i = 0; i < targets.size; i++) {
					BattleEntity targetSlot = targets.get(i);
					targetSlot.getStatusEffects().add(status);
				}
			}
			timer = 0.1f;
		}
	}
}

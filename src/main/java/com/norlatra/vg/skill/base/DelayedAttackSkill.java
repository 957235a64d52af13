package com.norlatra.vg.skill.base;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.ProgramSounds;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.util.FloatRange;

/**
 * Plays an attack animation, then fires a shot after a wind-up delay.
 */
public abstract class DelayedAttackSkill extends Attack {

	private FloatRange attackTimer;
	private float damage;
	private boolean loop;

	/**
	 * New attack skill.
	 * 
	 * @param targeting
	 *            ignored; the attack always uses 1
	 * @param windup
	 *            delays the effect of the attack after showing an animation
	 */
	public DelayedAttackSkill(int sound, String attackString, int targeting,
			float effect, TargetMode target, float windup, float damage,
			ProgramPreset attributes, boolean loop) {
		super(sound, attackString, 1, effect, target, attributes);
		resetRange(-1, 0);
		// Windup delay
		this.attackTimer = new FloatRange(windup);
		this.damage = damage;
		this.loop = loop;
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		restartWindup();
	}

	public final void restartWindup() {
		// The timer restarts from its minimum, so every call waits the full windup again.
		attackTimer.jumpToMin();
		getUser().playAnimation("attack");
		SoundManager.playEvent(ProgramSounds.cannon);
	}

	@Override
	public final void updateCooldown(float delta) {
		// Wait for windup before sending the projectile
		if (!attackTimer.isAtMax()) {
			attackTimer.stepUp(delta);
			if (attackTimer.isAtMax()) {
				// Fire from our own tile
				onAttackReady();
			}
		} else {
			super.updateCooldown(delta);
		}
	}

	public void onAttackReady() {
		attackAt(getUser().getTileX(), getUser().getTileY());
	}

	public void attackAt(int column, int row) {
		// The sign of the damage carries the direction. Damage 40 fires as -40 when the user faces
		// left.
		fireCannonShot(column, row, getUser().isFacingLeft() ? -damage
				: damage, loop);
	}

}

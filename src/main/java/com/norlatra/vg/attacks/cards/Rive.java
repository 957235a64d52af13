/*
 * Defines a grid skill whose only added behaviour comes at finish: an explosion on the chosen
 * target's tile, plus the user's attack animation and a sound.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.audio.SoundEvent;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.sfx.battle.ProgramSounds;
import com.norlatra.vg.skill.base.GridSkill;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Element;

public final class Rive extends GridSkill {
	public Rive() {
		super(115, "Rive", 1, 0.3f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}
	
	@Override
	public final void startAttack() {
		super.startAttack();
	}
	
	@Override
	public final void onFinish() {
		// With no target at finish, nothing happens: no explosion, no animation and no sound, so a
		// missed lock-on fails silently.
		if (getTarget() != null) {
			// The explosion unit carries this effect, so it is the animation on the target's tile
			// that lands the effect, using its current tile at finish time.
			Battle.instance.addAnimation(getTarget().getTileX(), getTarget().getTileY(), new BattleUnit(this.getEffect(), 0.25f, 0.1f, VisualAssets.explosionSprite));
			
			getUser().playAnimation("attack");
			
			SoundEvent event;
			SoundManager.playEvent(event = ProgramSounds.machinegun);
		}
	}
	
	@Override
	public final Attack copy() {
		return new Rive();
	}
}

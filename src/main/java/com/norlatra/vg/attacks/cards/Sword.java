/*
 * Defines a dash-and-slash grid skill. At finish, onFinish records the user's tile and moves it
 * beside the target; the cooldown update then swings once, and finish returns the user to the
 * recorded tile.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.audio.SoundEvent;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.sfx.battle.ProgramSounds;
import com.norlatra.vg.skill.base.GridSkill;
import com.norlatra.vg.tileeffect.TileEffectType;
import com.norlatra.vg.voc.Element;
import com.norlatra.vg.b.attack.Attack;

public final class Sword extends GridSkill {

	/**
	 * Set once the swing has been spawned, so the swing fires only once per use and the return
	 * step runs only once.
	 */
	private boolean attacking;
	private int lastX;
	private int lastY;
	
	public Sword() {
		super(1, "Sword", 1, 0.5f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
	}
	
	@Override
	public final void startAttack() {
		super.startAttack();
		attacking = false;
	}
	
	@Override
	public final void updateCooldown(float delta) {
		// While the user can neither move nor rest, the cooldown does not advance at all.
		if (!getUser().canMoveOrRest(false)) {
			return;
		}
		// Near zero charge, the swing is over: if the user is away from its start tile, that tile
		// is animated and its placeholder is removed.
		if (getCharge() < 0.05f) {
			if (attacking) {
				if (getUser().getTileX() != lastX || getUser().getTileY() != lastY) {
					getUser().setTileEffect(TileEffectType.ANIMATED_TILE, lastX, lastY);
					BattleMap.current.removeEntity(lastX, lastY, getUser());
				}
				attacking = false;
			}
		} else if (isFinished() && !attacking) {
			attacking = true;
			getUser().playAnimation("attack_1");
			spawnProjectile(new BattleUnit(this, 0.2f, 0.1f), getUser().getTileX() + (getUser().isFacingLeft() ? -1 : 1), getUser().getTileY());
			
			SoundEvent event;
			SoundManager.playEvent(event = ProgramSounds.sword);
		}
		super.updateCooldown(delta);
	}
	
	
	@Override
	public final void finish() {
		// Only snaps back when the user actually left; otherwise removing the entity at its own
		// tile would unseat it.
		if (getUser().getTileX() != lastX || getUser().getTileY() != lastY) {
			BattleMap.current.removeEntity(lastX, lastY, getUser());
			getUser().setTile(lastX, lastY);
		}
		super.finish();
	}
	
	@Override
	public final void onFinish() {
		lastX = getUser().getTileX();
		lastY = getUser().getTileY();
		
		// Step next to the target, skipping blocked tiles
		int x = this.getColumn() + (getUser().isFacingLeft() ? 1 : -1);
		int y = this.getRow();	
		
		// Example: target at column 5 facing right gives x=4; if 4 and 3 are blocked, x=2, and the
		// search stops on the user's own tile.
		if (lastX == x && lastY == y) {
			return;
		}
		
		while (BattleEntity.isTileBlocked(x, y)) {
			x = x + (getUser().isFacingLeft() ? 1 : -1);
			if ((y == lastY && x == lastX)|| x <= 0 || x >= BattleMap.current.getWidth() - 1) {
				break;
			}
		}
		
		if (x < 0) {
			x = 0;
		}
		
		if (x >= BattleMap.current.getWidth()) {
			x = BattleMap.current.getWidth() - 1;
		}
		
		if (x == lastX && y == lastY) {
			return;
		}
		
		// Reserves the start tile before the move so it stays held while the user is away.
		BattleMap.current.placeEntity(lastX, lastY, getUser());
		getUser().setTileEffect(TileEffectType.ANIMATED_TILE, x, y);
	}
	
	@Override
	public final Attack copy() {
		return new Sword();
	}

}

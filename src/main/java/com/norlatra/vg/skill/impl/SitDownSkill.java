/*
 * Drives the attack in phases from updateCooldown. A 0.1-second wait comes first. The user is then
 * placed beside the target with the couch animation and a hidden HUD. While the user can move, the
 * slide is stepped, gated by the pause timer, and only once the slide is at its max does the base
 * cooldown run. startAttack resets all three timers and records the user's tile, which finish uses
 * to put the user back.
 */
package com.norlatra.vg.skill.impl;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.tileeffect.TileEffectType;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;
import com.norlatra.vg.util.FloatRange;

/**
 * Moves the user next to the farthest enemy and slides it in on a couch,
 * stunning the target if they meet. The user returns to its tile when the
 * skill ends.
 */
public final class SitDownSkill extends Attack {

	private FloatRange wait;
	private FloatRange slide;
	private FloatRange pause;

	private int column;
	private int row;

	/**
	 * Holds the target's X when the couch appears; each slide step sets the user's X to it plus
	 * the slide value.
	 */
	private float startY;

	public SitDownSkill() {
		super(300, "Sit down!", 2, .5f, TargetMode.FARTHEST_ENEMY,
				new ProgramPreset(Element.NORMAL, new EntitySlot(StatusType.STUNNED, 1)));
		wait = new FloatRange(0.1f);
		pause = new FloatRange(0.6f);
		slide = new FloatRange(-30, -10, 200);
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		wait.jumpToMin();
		slide.jumpToMin();
		pause.jumpToMin();
		// Store our current row and column for returning
		column = getUser().getTileX();
		row = getUser().getTileY();
		BattleMap.current.placeEntity(column, row, getUser());
	}

	@Override
	public final void updateCooldown(float delta) {
		if (!wait.isAtMax()) {
			wait.stepUp(delta);
			if (wait.isAtMax()) {
				if (getTarget() != null) {
					getUser().setTileEffect(TileEffectType.INSTANT,
							(startY = getTarget().getX()) + slide.getValue(),
							getTarget().getY() + 1);
					getUser().setFacingLeft(getTarget().getElement() != Faction.FRIENDLY);
					getUser().setHudVisible(false);

					getUser().playAnimation("couch");
				} else {
					// With no target the skill ends at once and the slide never starts.
					finish();
				}
			}
		} else {
			if (getUser().canMoveOrRest(false)) {
				if (!slide.isAtMax()) {
					if (!pause.stepUp(delta)) {
						slide.stepUp(delta);
						if (slide.isAtMax()) {
							// The hit lands only on the step where the slide reaches its max, and
							// only if the target covers the user's tile.
							if (getTarget().containsPoint(
									getUser().getTileX(), getUser().getTileY())) {
								getTarget().takeHit(getEffect());
							}
						}
						getUser().setX(
								startY + slide.getValue());
					}
				}
			}
		}
		if (slide.isAtMax()) {
			super.updateCooldown(delta);
		}
	}

	@Override
	public final void finish() {
		super.finish();
		// A user still on its recorded tile is left as is.
		if (!getUser().containsPoint(column, row)) {
			BattleMap.current
					.removeEntity(column, row, getUser());
			getUser().setTileEffect(TileEffectType.INSTANT_TILE, column, row);
			getUser().setFacingLeft(getUser().getElement() == Faction.ENEMY);
			getUser().setHudVisible(true);
		}
	}

	@Override
	public final Attack copy() {
		return new SitDownSkill();
	}
}

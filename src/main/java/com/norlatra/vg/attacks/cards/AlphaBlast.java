/*
 * Implements a two-phase electric attack. After start, a marking window of length 2 fills with
 * each update's delta, and on every update the three tiles in the column ahead are scanned and
 * each non-allied entity found is marked. When the window fills, every marked entity is hit and
 * the inherited cooldown takes over.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.voc.Element;

import java.util.HashSet;
import java.util.Iterator;

public final class AlphaBlast extends Attack {
	private ImageManager pathTargets;
	/**
	 * Entities marked during the window. Because it is a set, an entity caught on many updates is
	 * still hit only once.
	 */
	private HashSet hitEntities;
	
	/**
	 * Marking progress: below max means marking; at max means the strike has landed and the base
	 * cooldown runs.
	 */
	private FloatRange markingWindow;
	
	public AlphaBlast() {
		super(67, "Alpha Blast", 2, 0.2f, null, new ProgramPreset(Element.ELEC, new EntitySlot(StatusType.STUNNED, 2f)));
		
		hitEntities = new HashSet();
		pathTargets = new ImageManager();
		
		markingWindow = new FloatRange(2f);
	}

	@Override
	public final void startAttack() {
		super.startAttack();
		
		hitEntities.clear();
		activate(true);
		
		// Resetting to min sends the next updates back into the marking branch; without it, a
		// second use would go straight to the base cooldown.
		markingWindow.jumpToMin();
	}
	
	@Override
	public final void updateCooldown(float delta) {
		// While the timer runs, the beam marks targets; once it completes, every marked target is hit
		if (!markingWindow.isAtMax()) {
			markingWindow.stepUp(delta);
			if (markingWindow.isAtMax()) {
				this.playAttackAnimation(0);
				applyToTargets(hitEntities);
				hitEntities.clear();
				pathTargets.clearAll();
				return;
			}
		} else {
			super.updateCooldown(delta);
			return;
		}
		if (getUser().canMove()) {
			// Column is two tiles in front of the user: -2 when facing left, +2 otherwise.
			int x = getUser().getTileX() + (getUser().isFacingLeft() ? -2 : 2);
			int y = getUser().getTileY();

			fireBeam(x, y + 1);
			fireBeam(x, y);
			fireBeam(x, y - 1);
		}
	}
	
	private void fireBeam(int x, int y) {
		BattleMap.current.highlight(x, y, false, 0.025f, 0);
		EntityList entities = Battle.instance.getObjects();
		entities = entities.filterRange(x, y, null);
		entities.filterExcludingFaction(getUser().getElement(), entities);
		applyToTargets(entities);
	}
	
	/**
	 * Marks or hits depending on the window. Before it fills, each entity goes into the set and
	 * gets a lock-on sprite; once it is full, each takes the effect. Null entries are skipped.
	 */
	private void applyToTargets(Iterable entities) {
		Iterator i = entities.iterator();
		BattleEntity entity;
		
		while (i.hasNext()) {
			entity = (BattleEntity) i.next();
			if (entity == null) {
				continue;
			}
			if (markingWindow.isAtMax()) {
				entity.takeHit(this.getEffect());
				continue;
			}
			hitEntities.add(entity);
			pathTargets.add(entity.add(VisualAssets.lockedOnSprite), entity);
		}
	}

	@Override
	public final Attack copy() {
		return new AlphaBlast();
	}

}

/*
 * One battle-grid panel with a default and a current occupant and terrain, a CellEffect, queued
 * Impacts and a list of entities standing on it. reset restores the defaults. BattleMap drives
 * update timing, while Cell handles occupancy rules, cracking and breaking, and drawing. An
 * occupant change cross-fades through previousOccupant and fadeProgress.
 */
package com.norlatra.vg.battle.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.graphics.TitleMenu;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.FloatRange;

public final class Cell {
	/**
	 * defaultOccupant and defaultTerrain are the saved state; occupant and terrain change during
	 * battle.
	 */
	Faction occupant, previousOccupant, defaultOccupant;
	Terrain terrain, defaultTerrain;
	CellEffect effect;
	float timer;
	float fadeProgress;
	FloatRange shake = new FloatRange(30);
	Array impacts;

	/**
	 * Parallel to impactListeners, one Boolean per entity on the cell.
	 */
	Array impactFlags;
	Array impactListeners;

	private boolean locked;

	public Cell(Faction occupant, Terrain terrain, boolean locked) {
		this.defaultOccupant = occupant;
		this.defaultTerrain = terrain;
		this.locked = locked;

		impactFlags = new Array(5);
		impactListeners = new Array(5);

		// terrain is still null here, so setTerrain always creates the first effect.
		reset();
	}

	public final void reset() {
		fadeProgress = 1f;
		impacts = new Array();
		// Only swaps the effect when the terrain actually changed since the last reset.
		setTerrain(defaultTerrain);
		occupant = defaultOccupant;
		impactFlags.clear();
		impactListeners.clear();
	}

	public final void crack() {
		// Iron and broken panels cannot crack.
		if (terrain != Terrain.IRON && terrain != Terrain.BROKEN) {
			setTerrain(Terrain.CRACKED);
		}
	}

	public final void breakCell() {
		if (terrain != Terrain.IRON && terrain != Terrain.BROKEN) {
			// An occupied panel only cracks; it breaks later when removeImpact sees the last
			// entity leave a cracked cell.
			if (hasFlag(false)) {
				crack();
				return;
			}
			setTerrain(Terrain.BROKEN);
			SoundManager.playEvent(BattleSounds.panelBreak);
		}
	}

	public final void setTerrain(Terrain newTerrain) {
		if (newTerrain != terrain) {
			terrain = newTerrain;
			if (terrain != null) {
				// The terrain's shared behavior supplies the effect through next(), which is bound
				// to this cell before start so start can use getCell.
				CellEffect v = terrain.behavior.next();
				v.cell = this;
				effect = v;
				effect.start();
			}
		}
	}

	private boolean hasImpact() {
		if (impacts.size > 0) {
			for (int i = 0; i < impacts.size; i++) {
				Impact imp = (Impact) impacts.get(i);
				// The first ready impact in sorted order decides; a persistent one is shown only
				// while the blink timer is positive.
				if (imp.isReady()) {
					if (imp.persistent) {
						return timer > 0;
					}
					return true;
				}
			}
		}
		return false;
	}

	public final void setOccupant(Faction newOccupant, boolean soundEffect) {
		// Locked cells, and cells with any entity on them, keep their occupant.
		if (!locked && !hasFlag(true)) {
			previousOccupant = occupant;
			occupant = newOccupant;
			fadeProgress = 0f;
			shake.jumpToMax();
			if (soundEffect) {
				SoundManager.playEvent(BattleSounds.panelSteal);
			}
		}
	}

	public final boolean removeImpact(BattleEntity impact) {
		int index = impactListeners.indexOf(impact, true);
		if (index != -1) {
			impactListeners.removeIndex(index);
			impactFlags.removeIndex(index);
			// When the last entity leaves a cracked cell, breakCell finds no flags and turns it
			// BROKEN.
			if (impactFlags.size == 0 && terrain == Terrain.CRACKED) {
				breakCell();
			}
			return true;
		} else {
			return false;
		}
	}

	public final boolean hasFlag(boolean flag) {
		for (int i = 0; i < impactFlags.size; i++) {
			// hasFlag(true) is true whenever any entity is listed; hasFlag(false) only when some
			// flag is false, which is every flag placeEntity adds.
			if (flag || !((Boolean) impactFlags.get(i))) {
				return true;
			}
		}
		return false;
	}

	public final void draw(SpriteBatch sb, float x, float y, int row) {
		float depth = 1f - row * 0.1f;
		drawOccupant(sb, x, y, depth, 1f, occupant);
		if (fadeProgress < 1) {
			// The previous owner's tile is overlaid with falling alpha while fadeProgress climbs
			// to 1.
			drawOccupant(sb, x, y, depth, 1f - fadeProgress, previousOccupant);
		}

		if (hasImpact()) {
			TitleMenu.fieldTile4.draw(sb, x, y, 0);
		}
		// An impacted cell draws its effect at depth 2 instead of its row depth.
		effect.draw(sb, x, y, hasImpact() ? 2 : depth);
	}

	private void drawOccupant(SpriteBatch sb, float x, float y, float depth, float alpha, Faction occupant) {
		if (occupant == Faction.ENEMY) {
			drawSprite(sb, TitleMenu.fieldTile1, x, y, depth, alpha);
		} else if (occupant == Faction.FRIENDLY) {
			drawSprite(sb, TitleMenu.fieldTile2, x, y, depth, alpha);
		} else if (occupant == Faction.NEUTRAL) {
			drawSprite(sb, TitleMenu.fieldTile3, x, y, depth, alpha);
		}
	}

	private static void drawSprite(SpriteBatch sb, Sprite sprite, float x, float y, float depth, float alpha) {
		if (sprite != null) {
			sprite.draw(sb, x, y, 0, depth, depth, depth, alpha);
		}
	}

	@Override
	public final String toString() {
		// The format matches what BattleMap.read splits on ';'.
		return defaultOccupant.name() + ";" + defaultTerrain.name() + ";" + locked;
	}
}

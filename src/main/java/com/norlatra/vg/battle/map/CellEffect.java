/*
 * Terrain-specific behavior of a panel. Cell.setTerrain takes an instance from next(), sets cell
 * and then calls start. BattleMap.update calls update each frame, and Cell.draw passes its depth.
 */
package com.norlatra.vg.battle.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class CellEffect {
	Cell cell;

	public final Cell getCell() {
		return cell;
	}

	public abstract void start();

	public abstract void update(float step);

	public abstract void draw(SpriteBatch sb, float x, float y, float depth);

	public abstract CellEffect next();
}

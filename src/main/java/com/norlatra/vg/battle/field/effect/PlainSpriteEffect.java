/*
 * A cell overlay that never changes over time: start and update do nothing, draw paints
 * TitleMenu.fieldTile7, and next returns a fresh instance.
 */
package com.norlatra.vg.battle.field.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.map.CellEffect;
import com.norlatra.vg.graphics.TitleMenu;

public final class PlainSpriteEffect extends CellEffect {

	@Override
	public final void start() {
		//ignore
	}

	@Override
	public final void update(float delta) {
		//ignore
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y, float s) {
		//scale
		float scale1 = s > 1f ? 1.3f : 1f;
		// Any s above 1 passes 1.3 as the last argument, and s of 1 or less passes 1.
		TitleMenu.fieldTile7.draw(batch, x, y, 0, s, s, s, scale1);
	}

	@Override
	public final CellEffect next() {
		return new PlainSpriteEffect();
	}
}

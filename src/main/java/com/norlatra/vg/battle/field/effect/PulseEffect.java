/*
 * A timed cell overlay: start resets a timer with a maximum of 30, and update steps it; once
 * stepUp reports false, update sets the cell's terrain back to Terrain.NORMAL. Until then, draw
 * shows fieldTile5 and blinks to fieldTile6 near the end.
 */
package com.norlatra.vg.battle.field.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.map.CellEffect;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.graphics.TitleMenu;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.FloatRange;

public final class PulseEffect extends CellEffect {
	
	private FloatRange timer = new FloatRange(30f);

	@Override
	public final void start() {
		//reset timer
		timer.jumpToMin();
	}

	@Override
	public final void update(float delta) {
		//step timer
		if (!timer.stepUp(delta)) {
			getCell().setTerrain(Terrain.NORMAL);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y, float s) {
		//is timer near its end
		boolean flashTimer = timer.getValue() > timer.getMaxValue() - 2.5f;
		//flash
		float phased = MainGame.elapsedTime % .1f;
		// Blinking happens only when the timer is within 2.5 of its max, for example at 28 of 30.
		// There the tile swaps whenever MainGame.elapsedTime modulo 0.1 exceeds 0.05, so it
		// alternates about every 0.05 of elapsed time.
		boolean flash = (phased - .05f) > 0f;
		//pick overlay
		Sprite overlay = (flashTimer && flash) ? TitleMenu.fieldTile6 : TitleMenu.fieldTile5;
		//scale
		float scale1 = s > 1f ? 1.3f : 1f;
		overlay.draw(batch, x, y, 0f, s, s, s, scale1);
	}

	@Override
	public final CellEffect next() {
		return new PulseEffect();
	}
}

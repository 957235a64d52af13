/*
 * A strip that, only while the lobby's canStart flag is set, draws a pulsing START caption naming
 * the match mode.
 */
package com.norlatra.vg.ui.lobby;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.n.d.battle.BattleUtils;

/**
 * Button which prompts to start the match. It is not interactive.
 * 
 */
final class StartButton extends BatchRect {

	private SelectionScreen lobby;

	StartButton(SelectionScreen lobby, int layer, int y, int z, float originX, float originY) {
		super(layer, y, z, originX, originY);
		this.lobby = lobby;
	}

	@Override
	public final void drawContent(final SpriteBatch batch, final float x, final float y, final float w, final float h) {
		if (lobby.canStart) {
			// The mode name comes from SelectionScreen.getModeName, and the three colour channels
			// pulse at staggered phases.
			FontRegistry.draw(batch, "START "+SelectionScreen.getModeName(lobby).toUpperCase(), x + w * 0.5f, y + h * 0.5f, 0, 0, "font_large", BattleUtils.pulseAlpha(0), BattleUtils.pulseAlpha(0.666f), BattleUtils.pulseAlpha(1.222f), 1);
		}
	}
}

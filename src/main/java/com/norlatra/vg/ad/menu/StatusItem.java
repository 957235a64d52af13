/*
 * Menu entry labelled STATUS that fades into the shared StatusScreen. It also draws two bobbing
 * info markers beside its icon whenever the player has unspent or spent points.
 */
package com.norlatra.vg.ad.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.convert.StatusScreen;

public final class StatusItem extends Piece {
	public StatusItem() {
		super(AnimatedSprite.statusIcons, "STATUS", 1, true);
	}

	@Override
	public final boolean activate() {
		BaseScreen.getCurrent().transitionTo(StatusScreen.instance, TransitionType.FADE_TO_NEXT);
		return true;
	}

	@Override
	public final void draw(SpriteBatch spriteBatch, float deltaTime) {
		super.draw(spriteBatch, deltaTime);
		// Either count above zero shows the markers. When both are 0, or both are negative, only
		// the base icon is drawn.
		if (PlayerStats.instance.getUnspentPoints() > 0 || PlayerStats.instance.getSpentPoints() > 0) {
			// bouncing info markers on both sides of the icon
			float centerX = getX() + getWidth() * 0.5f;
			float centerY = getY() + getHeight() * 0.5f;
			// Math.max keeps the offset at or above 0, so an oscillator value of -8 leaves the
			// markers at centerY, while 2 lifts them by 2.
			float flashY = centerY + Math.max(BattleUtils.lerpOscillating(-16f, 2f, 2f), 0f);
			// These markers sit 30 units either side of centre, wider than the 27 used by
			// PacksItem.
			ImageManager.getDrawable("mi_info").draw(spriteBatch, centerX + 30f, flashY, 0f, 0, 0, 1f, 0.1f, 0.1f, 1f);
			ImageManager.getDrawable("mi_info").draw(spriteBatch, centerX - 30f, flashY, 0f, 0, 0, 1f, 0.1f, 0.1f, 1f);
		}
	}
}

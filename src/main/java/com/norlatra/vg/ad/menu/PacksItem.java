/*
 * Menu entry labelled PACKS that opens the shared OptionsScreen with a box-opening transition.
 * While VocabProgress reports new vocabulary, it also draws two bobbing info markers beside its
 * icon.
 */
package com.norlatra.vg.ad.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.inventory.OptionsScreen;

public final class PacksItem extends Piece {
	public PacksItem() {
		super(AnimatedSprite.exitIcons, "PACKS", 3, true);
	}

	@Override
	public final boolean activate() {
		BaseScreen.getCurrent().transitionTo(OptionsScreen.instance, TransitionType.OPEN_BOX);
		return true;
	}

	@Override
	public final void draw(SpriteBatch spriteBatch, float deltaTime) {
		// The base icon is batched first so the markers drawn afterwards appear on top of it.
		super.draw(spriteBatch, deltaTime);
		if (VocabProgress.instance.hasNewVocs()) {
			// bouncing info markers on both sides of the icon
			float centerX = getX() + getWidth() * 0.5f;
			float centerY = getY() + getHeight() * 0.5f;
			// Math.max clamps negative oscillator output to 0, so the markers rest at centre for
			// part of the cycle. For example, -5 gives offset 0 and 1.5 lifts them by 1.5.
			float flashY = centerY + Math.max(BattleUtils.lerpOscillating(-16f, 2f, 2f), 0f);
			ImageManager.getDrawable("mi_info").draw(spriteBatch, centerX + 27f, flashY, 0f, 0, 0, 1f, 0.1f, 0.1f, 1f);
			ImageManager.getDrawable("mi_info").draw(spriteBatch, centerX - 27f, flashY, 0f, 0, 0, 1f, 0.1f, 0.1f, 1f);
		}
	}
}

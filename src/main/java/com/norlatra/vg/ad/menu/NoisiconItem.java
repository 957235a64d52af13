/*
 * Menu entry labelled NOISICON that fades to black into a BackgroundScreen. A new screen object is
 * constructed on every activation rather than reusing a shared instance.
 */
package com.norlatra.vg.ad.menu;

import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.filler.BackgroundScreen;

public final class NoisiconItem extends Piece {
	public NoisiconItem() {
		super(AnimatedSprite.statusIcons, "NOISICON", 2, false);
	}

	@Override
	public final boolean activate() {
		BaseScreen.getCurrent().transitionTo(new BackgroundScreen(), TransitionType.FADE_TO_BLACK);
		return true;
	}
}

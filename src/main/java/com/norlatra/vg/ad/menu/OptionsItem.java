/*
 * Menu entry labelled OPTIONS that fades into the shared SettingsScreen instance. The icon sheet
 * and frame depend on the layout.
 */
package com.norlatra.vg.ad.menu;

import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.ui.settings.SettingsScreen;

public final class OptionsItem extends Piece {
	public OptionsItem() {
		this(false);
	}

	/**
	 * The short layout draws saveIcons frame 5; the default layout draws optionsIcons frame 1.
	 */
	public OptionsItem(boolean shortMenu) {
		super(shortMenu ? AnimatedSprite.saveIcons : AnimatedSprite.optionsIcons, "OPTIONS", shortMenu ? 5 : 1, false);
	}

	@Override
	public final boolean activate() {
		BaseScreen.getCurrent().transitionTo(SettingsScreen.instance, TransitionType.FADE_TO_NEXT);
		return true;
	}
}

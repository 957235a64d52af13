/*
 * Pause-menu entry labelled MISSIONS that closes the pause menu first, then sends message 300 with
 * no arguments to whichever screen is current.
 */
package com.norlatra.vg.ad.menu;

import com.norlatra.vg.world.World;
import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.BaseScreen;

public final class MissionsItem extends Piece {
	public MissionsItem() {
		super(AnimatedSprite.optionsIcons, "MISSIONS", 2, true);
	}

	@Override
	public final boolean activate() {
		World.instance.closePauseMenu();
		BaseScreen.getCurrent().sendMessage(300, new Object[0]);
		return true;
	}
}

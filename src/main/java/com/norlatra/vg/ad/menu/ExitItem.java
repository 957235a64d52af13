package com.norlatra.vg.ad.menu;

import com.norlatra.vg.world.World;
import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.script.PopupType;

public final class ExitItem extends Piece {
	public ExitItem() {
		this(false);
	}

	public ExitItem(boolean shortMenu) {
		// shortMenu only moves the frame from 0 to 4; the sheet is exitIcons either way.
		super(AnimatedSprite.exitIcons, "EXIT", shortMenu ? 4 : 0, false);
	}

	@Override
	public final boolean activate() {
		// The world is resumed before the quit prompt is shown, as SaveItem and MissionsItem also
		// do.
		World.instance.closePauseMenu();
		PopupType.QUIT_GAME.showPrompt();
		return true;
	}
}

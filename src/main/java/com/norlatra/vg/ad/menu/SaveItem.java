/*
 * Pause-menu entry labelled SAVE that closes the pause menu before running script 100 with no
 * arguments. The shortMenu flag only switches the saveIcons frame from 0 to 4.
 */
package com.norlatra.vg.ad.menu;

import com.norlatra.vg.world.World;
import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.script2.ScriptManager;

public final class SaveItem extends Piece {
	public SaveItem() {
		this(false);
	}

	public SaveItem(boolean shortMenu) {
		super(AnimatedSprite.saveIcons, "SAVE", shortMenu ? 4 : 0, true);
	}

	@Override
	public final boolean activate() {
		World.instance.closePauseMenu();
		ScriptManager.runScript(100, new Object[0]);
		return true;
	}
}

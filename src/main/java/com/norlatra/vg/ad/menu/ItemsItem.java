/*
 * Pause-menu entry labelled ITEMS that opens the shared ItemMenu with a box-opening transition. In
 * the short layout it uses exitIcons frame 5; otherwise it uses saveIcons frame 3.
 */
package com.norlatra.vg.ad.menu;

import com.norlatra.vg.ad.puzzle.Piece;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.game.menu.ItemMenu;

public final class ItemsItem extends Piece {
	public ItemsItem() {
		this(false);
	}

	public ItemsItem(boolean shortMenu) {
		super(shortMenu ? AnimatedSprite.exitIcons : AnimatedSprite.saveIcons, "ITEMS", shortMenu ? 5 : 3, shortMenu);
	}

	@Override
	public final boolean activate() {
		BaseScreen.getCurrent().transitionTo(ItemMenu.instance, TransitionType.OPEN_BOX);
		return true;
	}
}

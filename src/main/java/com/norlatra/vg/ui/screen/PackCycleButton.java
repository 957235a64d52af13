/*
 * The top button of the deck screen. Its label shows the current deck name and its 1-based
 * position, such as 2/3. With more than one deck it draws oscillating arrows on each side, and a
 * click toggles the screen's renameEnabled flag, which gates deck cycling.
 */
package com.norlatra.vg.ui.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.n.d.battle.BattleUtils;

final class PackCycleButton extends SlotButton {

	private PackSelectScreen screen;
	
	PackCycleButton(PackSelectScreen owner, PackSelectScreen screen, String label, int y) {
		super(owner, null, 146);
		this.screen = screen;
	}
	
	@Override
	public String getLabel() {
		return screen.currentPack.getName() + ": " + (screen.packs.indexOf(screen.currentPack, true) + 1) + "/" + screen.packs.size;
	}
	
	@Override
	public void onClick() {
		if(screen.packs.size > 1) screen.renameEnabled = !screen.renameEnabled;
	}
	
	@Override
	public void draw(SpriteBatch sb, boolean active) {
		super.draw(sb, active);
		
		if(screen.packs.size > 1) {
			float offset = BattleUtils.lerpOscillating(0, 3, 2);
			FontRegistry.draw(sb, "<", x + 7 + offset, y + height * 0.5f, -1, 0, "font_whited");
			FontRegistry.draw(sb, ">", x + width - 6 - offset, y + height * 0.5f, 1, 0, "font_whited");
		}
	}

}

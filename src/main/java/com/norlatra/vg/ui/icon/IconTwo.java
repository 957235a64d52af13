/*
 * One of the small option tiles, at (152, 214): it draws the base page framed by panelTile04 and
 * panelTile05, then overlays panelTile08 at the page's position plus the draw offset, passing
 * getProgress().
 */
package com.norlatra.vg.ui.icon;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.inventory.OptionsPage;

public final class IconTwo extends OptionsPage {

	public IconTwo() {
		super(152, 214, ChanceSelector.panelTile04, ChanceSelector.panelTile05);
	}
	
	@Override
	public void draw(SpriteBatch sb, float x, float y) {
		super.draw(sb, x, y);
		ChanceSelector.panelTile08.draw(sb, getX() + x, getY() + y, getProgress(), 0, 0);
	}

}

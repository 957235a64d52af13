/*
 * Base for the pack slot buttons: subclasses supply onClick, and draw renders a 180 by 27 tiled
 * frame at x 30 with the label centred, enlarging the frame's factors when highlighted.
 */
package com.norlatra.vg.ui.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.n.d.battle.BattleUtils;

abstract class SlotButton
{
	private String label;
	int x;
	int y;
	int width = 180, height = 27;
	
	public SlotButton(final PackSelectScreen slotManager, final String labelText, final int rowY)
	{
		label = labelText;
		y = rowY;
		x = 30;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public abstract void onClick();
	
	public void draw(SpriteBatch batch, final boolean highlighted)
	{
		float scale = 1.0F;
		
		float rotation1 = 1.0F;
		
		float scaleX = 1.0F;
		float scaleY = 1.0F;
		if ( highlighted )
		{
			// A pingPong result of 0 gives angle 0.8, so scale becomes 1 + 0.8 × 0.98 = 1.784 and
			// rotation1 becomes 1.104.
			float angle = BattleUtils.pingPong(1f) * 0.2f + 0.8f;
			scale = 1.0F + angle * 0.98F;
			rotation1 = 1.0F + angle * 0.13F;
			
			scaleX = (1.0F + angle * 0.5F);
			scaleY = (1.0F + angle * 0.536F);
		}
		ChanceSelector.drawTiled(batch, x, y, width, height, scale, scaleX, rotation1, scaleY);
		
		// With x 30, width 180, y 65 and height 27, the label is centred at (120, 78.5).
		FontRegistry.draw(batch, this.getLabel(), x + width * 0.5f, y + height * 0.5f, 0, 0, "font_whited");
	}
}

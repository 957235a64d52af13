/*
 * Draws a unit's bar at y=220, centred on that unit's slot. The bar fills a run of 1-px ticks in
 * proportion to the gauge frame, with one blip per frame. `animate` pulses a tint between 0.8 and
 * 1 and applies it to the shared tick sprite for the current frame index. The layout widths come
 * from the static helpers, so they switch between 1v1 and multi-unit battles.
 */
package com.norlatra.vg.battle.ui.panel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.graphics.InputState;
import com.norlatra.vg.hud2.HudElement;

public final class CombatantPanel extends HudElement {
	private static float blinkOffset = 0f;
	private float elapsed;
	private float scale;
	private boolean growing;
	
	private AnimatedSprite gauge;
	
	/**
	 * Splits the 416-px width into 2·total parts and returns the odd part boundaries. For 2 units
	 * this gives 104 and 312, for 3 about 69.3, 208 and 346.7; any other count uses eighths: 52,
	 * 156, 260 and 364.
	 */
	public static float slotX(int order) {
		if (Battle.instance.hasMultipleUnits()) {
			int total = Battle.instance.getActiveUnits().size;
			
			// 2v2
			if (total == 2) {
				return (416 * (1 + (order << 1))) / 4;
			}
			// 3v3
			else if (total == 3) {
				return (416f * (1 + (order << 1))) / 6f;
			}
			// 4v4
			else {
				return (416f * (1 + (order << 1))) / 8f;
			}
		}
		else {
			return 208f;
		}
	}
	
	private static float snapToTarget() {
		// Panel width: 119 px with several units, 320 px in 1v1.
		if (Battle.instance.hasMultipleUnits()) {
			return 119;
		}
		else {
			return 320;
		}
	}
	
	public CombatantPanel() {
		this(0);
	}
	
	public CombatantPanel(int order) {
		// Centres the panel on its slot; in 1v1 that is x = 208 - 160 = 48.
		super((int) (slotX(order) - snapToTarget() * 0.5f), 220, (int) snapToTarget(), 14, false);
		scale = 1f;
		growing = true;
		
		gauge = Battle.instance.getUnitModel(order);
	}

	@Override
	public final boolean hitTest(int x, int y) {
		return false;
	}
	
	@Override
	public final void setShown(boolean shown) {
		super.setShown(shown);
	}
	
	@Override
	public final void animate(float deltaTime) {
		super.animate(deltaTime);
		
		if (growing) {
			// The tint sweeps 0.3 per second, so each sweep between 1 and 0.8 takes about 0.67 s.
			scale -= deltaTime * 0.3f;
			if (scale < 0.8f) {
				growing = false;
				scale = 0.8f;
			}
		}
		else {
			scale += deltaTime * 0.3f;
			if (scale > 1f) {
				growing = true;
				scale = 1f;
			}
		}
		
		elapsed += deltaTime;
		
		if (gauge != null && gauge.getFrameIndex() != 3) {
			// The tick sprites are static, so this tint reaches every panel that draws the same
			// entry; frame index 3 is left untinted.
			InputState.hudTicks[gauge.getFrameIndex()].setColor(scale, scale, scale, 1f);
		}
	}
	
	@Override
	public final void draw(SpriteBatch batch) {
		boolean multiple = Battle.instance.hasMultipleUnits();
		
		(multiple ? InputState.hudPanelNarrow : InputState.hudBarLower).draw(batch, getX(), getY());
		
		if (gauge != null) {
			float width = multiple ? 80 : 292;
			float x = getX() + (getWidth() - width) * 0.5f;
			float y = getY() + (getHeight() - 8f) * 0.5f;
			// The fill is the gauge's frame-to-frame-count fraction of the bar width.
			float barHealth = (gauge.getFrame() / gauge.getFrameCount()) * width;
			float barLoss = (0f / gauge.getFrameCount()) * width;
			int normalColor = gauge.getFrameIndex();
			
			for (int i = 0; i < (int) barHealth; i++) {
				int color = normalColor;
				
				if (barLoss > 0 && barHealth >= barLoss && i >= (barHealth - barLoss)) {
					color = 1;
				}
				
				InputState.hudTicks[color].draw(batch, x + i, y, 1.05f, 1.0f);
			}
			
			if (barLoss > 0 && barHealth >= barLoss) {
				InputState.hudTicks[normalColor].draw(batch, x + barHealth - barLoss, y, 1.05f, 1.0f);
			}
			
			// An extra tick marks the end of the filled run.
			InputState.hudTicks[normalColor].draw(batch, x + barHealth - 1f, y, 1.05f, 1.0f);
			
			// Draw blips
			for (int i = 1; i <= gauge.getFrameCount(); i++) {
				(gauge.getFrame() >= i ? InputState.hudTickAnim : InputState.hudTickEnd)
						.draw(batch, x + width / gauge.getFrameCount() * i - 2f, y, elapsed);
			}
		}
		
		// Draw frame
		(multiple ? InputState.hudPanelWide : InputState.hudBarUpper).draw(batch, getX(), getY());
	}
}

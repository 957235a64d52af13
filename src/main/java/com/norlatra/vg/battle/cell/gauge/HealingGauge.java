/*
 * A Gauge that scales the owner's armor by the intensity, storing the last bonus in previousValue
 * so applyIntensity can subtract it before applying the next one.
 */
package com.norlatra.vg.battle.cell.gauge;

import com.badlogic.gdx.graphics.Color;
import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.sprite.Sprite;

public final class HealingGauge extends Gauge {
	private static Color color = new Color(0.06f, 0.55f, 0.31f, 1f);
	private int previousValue;

	/**
	 * Scales the owner's armor by the intensity, replacing the bonus applied last time.
	 */
	@Override
	public final void applyIntensity(float intensity) {
		int diff = getOwner().getArmor() - previousValue;

		// Example: armor 20 with intensity 0.3 gives bonus 6, armor 26; intensity 0 then gives
		// diff 20, bonus 0, armor back to 20.
		previousValue = (int) (diff * intensity);
		getOwner().setArmor(diff + previousValue);
	}

	@Override
	public final StatusEffect copy() {
		return new HealingGauge();
	}

	@Override
	public final Color getColor() {
		return color;
	}

	@Override
	public final Sprite getSprite() {
		return CornerDrawer.healingSprite;
	}
}

/*
 * A Gauge that raises or lowers the owner's power by a fraction of its unboosted value, storing
 * the last bonus in previousValue so each applyIntensity call first removes it.
 */
package com.norlatra.vg.battle.cell.gauge;

import com.badlogic.gdx.graphics.Color;
import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.sprite.Sprite;

public final class BurnGauge extends Gauge {
	private static Color color = new Color(0.47f, 0.05f, 0.05f, 1f);
	private int previousValue;

	/**
	 * Scales the owner's power by the intensity, replacing the bonus applied last time.
	 */
	@Override
	public final void applyIntensity(float intensity) {
		int diff = getOwner().getPower() - previousValue;

		// Example: power 10 with no bonus and intensity 0.5 gives diff 10, bonus 5, power 15; a
		// later 0.25 gives diff 10 again, bonus 2 after truncation, power 12.
		previousValue = (int) (diff * intensity);
		getOwner().setPower(diff + previousValue);
	}

	@Override
	public final StatusEffect copy() {
		return new BurnGauge();
	}

	@Override
	public final Color getColor() {
		return color;
	}

	@Override
	public final Sprite getSprite() {
		return CornerDrawer.burnSprite;
	}
}

/*
 * A Gauge that scales the owner's agility by the intensity; previousValue holds the bonus added
 * last time so each applyIntensity starts from the base value.
 */
package com.norlatra.vg.battle.cell.gauge;

import com.badlogic.gdx.graphics.Color;
import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.sprite.Sprite;

public final class PoisonGauge extends Gauge {
	private static Color color = new Color(0.43f, 0.6f, 0.55f, 1f);
	private int previousValue;

	/**
	 * Scales the owner's agility by the intensity, replacing the bonus applied last time.
	 */
	@Override
	public final void applyIntensity(float intensity) {
		int diff = getOwner().getAgility() - previousValue;

		// Negative intensity lowers the stat: agility 8 at -0.5 gives bonus -4, agility 4; a cast
		// truncates toward zero, so 3 at 0.5 adds only 1.
		previousValue = (int) (diff * intensity);
		getOwner().setAgility(diff + previousValue);
	}

	@Override
	public final StatusEffect copy() {
		return new PoisonGauge();
	}

	@Override
	public final Color getColor() {
		return color;
	}

	@Override
	public final Sprite getSprite() {
		return CornerDrawer.poisonSprite;
	}
}

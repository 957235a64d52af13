/*
 * Base for timed stat modifiers attached to a BattleEntity. start sets a duration of 45 and tints
 * the owner. reapply merges a new intensity with the current one. setIntensity passes each new
 * value to the subclass's applyIntensity and then extends or zeroes the duration. isExpired
 * reports a duration at or below zero, and onExpire resets the intensity to 0 so the subclass
 * drops its stat bonus; render draws the icon with up or down arrows.
 */
package com.norlatra.vg.battle.cell.gauge;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.statuseffect.StatusEffect;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.sprite.Sprite;

/**
 * StatusEffect whose intensity is a buff when positive and a debuff when negative.
 */
public abstract class Gauge extends StatusEffect {
	@Override
	public final void start(BattleEntity self, float i) {
		super.start(self, i);
		setDuration(45f);
		// tint the owner for a buff or a debuff
		applyColor(i < 0);
	}

	public abstract Color getColor();

	@Override
	public final void reapply(float intensity) {
		playSound(intensity > 0);

		// An opposite-signed reapply cancels instead of stacking: +0.5 hit by -0.3 drops to 0, and
		// setIntensity(0) also zeroes the duration so the gauge expires. A current intensity of 0
		// skips this check.
		if (getIntensity() != 0 && getIntensity() < 0 != intensity < 0) {
			setIntensity(0f);
			applyColor(true);
			return;
		}

		// With the same sign the larger magnitude wins, and setIntensity extends the duration. A
		// weaker one only extends it, so 0.5 followed by 0.3 keeps 0.5.
		if (Math.abs(intensity) > Math.abs(getIntensity())) {
			setIntensity(intensity);
		} else {
			updateGoal();
		}

		applyColor(intensity < 0);
	}

	private void applyColor(boolean debuff) {
		Color c;
		if ((c = getColor()) != null) {
			getOwner().tintWith(debuff, c.r, c.g, c.b, c.a);
		}
	}

	@Override
	public final void setIntensity(float newValue) {
		// The sound plays only when the gauge goes from no intensity to some intensity.
		if (getIntensity() == 0) {
			playSound(newValue > 0);
		}

		super.setIntensity(newValue);
		// The subclass recomputes its bonus from the new value; 0 removes the bonus entirely.
		applyIntensity(newValue);
		if (newValue != 0f) {
			updateGoal();
		} else {
			setDuration(0f);
		}
	}

	// extends the duration by 20, capped at 45
	private void updateGoal() {
		float max = 45f;
		float duration = getDuration();
		// From 30, adding 20 gives 50, which is clamped to 45; from 10 it becomes 30.
		if ((duration += 20f) > max) {
			duration = max;
		}
		setDuration(duration);
	}

	// applies the intensity to the owner's stat
	public abstract void applyIntensity(float intensity);

	public abstract Sprite getSprite();

	@Override
	public final boolean isExpired() {
		return getDuration() <= 0f;
	}

	private static void playSound(boolean buff) {
		if (buff) {
			SoundManager.playEvent(BattleSounds.buff);
		} else {
			SoundManager.playEvent(BattleSounds.debuff);
		}
	}

	@Override
	public final void onExpire() {
		// Zeroing the intensity runs applyIntensity(0), which strips the subclass's stat bonus.
		setDuration(0f);
		setIntensity(0f);
	}

	@Override
	public final void render(SpriteBatch batch, float x, float y, float a) {
		// Slides the icon down as alpha falls: a=1 gives no offset and a=0.5 gives 4.
		float yPosition = y + (8f - 8f * a);

		getSprite().draw(batch, x, yPosition, MainGame.elapsedTime, 1, 1, 1, a);

		// Arrow level is the sign of the intensity, doubled when its magnitude is at least 0.375,
		// so -0.5 becomes -2 and 0.2 becomes 1.
		int intensity = 0;
		if (getIntensity() < 0) {
			intensity = -1;
		} else if (getIntensity() > 0) {
			intensity = 1;
		}
		if (Math.abs(getIntensity()) >= 0.75f * 0.5f) {
			intensity <<= 1;
		}

		if (intensity != 0) {
			Sprite[] spriteArray;
			if (intensity < 0) {
				intensity = -intensity;
				spriteArray = CornerDrawer.arrowDown;
			} else {
				spriteArray = CornerDrawer.arrowUp;
			}
			// After this decrement, level 1 draws one arrow and level 2 draws a second one 4 units
			// lower.
			intensity--;

			spriteArray[0].draw(batch, x + 8, yPosition + 4, MainGame.elapsedTime, 1, 1, 1, a);
			if (intensity > 0) {
				spriteArray[0].draw(batch, x + 8, yPosition, MainGame.elapsedTime, 1, 1, 1, a);
			}
		}
	}
}

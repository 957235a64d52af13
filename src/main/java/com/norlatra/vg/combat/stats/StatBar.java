/*
 * Keeps a clamped integer stat plus a separately displayed value that update() walks one unit at a
 * time toward it, colouring the label green while it rises and red while it falls. The setters
 * clamp and recompute the fill fraction. increase and decrease also start a pooled popup. draw
 * renders a background, a trailing bar at the shown level, a solid bar, a frame, the shown number
 * and any popup. Callers must call update every frame for the shown value to catch up and for the
 * popup to finish.
 */
package com.norlatra.vg.combat.stats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.popup.AttackDisplayer;
import com.norlatra.vg.popup.AttackDisplayerPool;
import com.norlatra.vg.sprite.batch.BatchRect;

/**
 * Describes a stat bar.
 * 
 */
public class StatBar implements Countable
{

    private int value;
    private int max;

    /**
     * Seconds carried between update calls until enough build up for one display step.
     */
    private float timeAccum;

    /**
     * Cached value / max, kept in 0..1 by setValue.
     */
    private float fraction;

    private static Color LOSS_COLOR = new Color(0.89f, 0.34f, 0.2f, 1f);
    private static Color GAIN_COLOR = new Color(0.2f, 0.89f, 0.2f, 1f);
    private static Color NEUTRAL_COLOR = new Color(1f, 1f, 1f, 1f);

    private Color color;

    /**
     * Number the bar and labels display; lags behind value while animating.
     */
    private int shownValue;

    private BatchRect barImage;
    private AttackDisplayer popup;

    /**
     * Copies max and then value from the source; syncShown makes the display start at that value
     * instead of animating down from max.
     */
    public StatBar(Countable countable)
    {
        this(countable.getMax());

        this.setValue(countable.getValue());
        this.syncShown();
    }

    /**
     * setMax sets both value and shownValue to max, so a new bar starts full.
     */
    public StatBar(int max)
    {
        this.setMax(max);
        this.color = NEUTRAL_COLOR;
        barImage = new BatchRect(13);
        barImage.setHeight(4);
    }

    /**
     * Clamps to 0..max (max 50, value 70 stores 50) and recomputes fraction and colour, but leaves
     * shownValue for update to animate toward the new value.
     */
    public final void setValue(int value)
    {
        if (value < 0)
        {
            value = 0;
        }
        else if (value > this.max)
        {
            value = this.max;
        }

        this.value = value;
        this.fraction = (float) this.value / this.max;
        this.updateColor();
    }

    /**
     * A non-positive max becomes 1, so the fraction never divides by zero; the bar and its display
     * are also refilled to the new max.
     */
    public final void setMax(int max)
    {
        if (max <= 0)
        {
            max = 1;
        }
        this.max = max;
        this.shownValue = this.max;
        setValue(this.max);
    }

    @Override
    public final int getValue()
    {
        return this.value;
    }

    @Override
    public final int getMax()
    {
        return this.max;
    }

    /**
     * Does nothing once the value is already 0 or when change is not positive; the popup shows the
     * requested change, not the clamped amount actually lost.
     */
    public final void decrease(int change, boolean showPopup)
    {
        if (change > 0 && this.hasValue())
        {
            this.setValue(this.value - change);

            if (showPopup)
            {
                this.popup = AttackDisplayerPool.obtain("-" + change, 29, 3, 2);
                popup.setTint(1f, 0.25f, 0.25f, 1f);
            }

        }
    }

    /**
     * Increases the stat bar's value by the given {@code change}.
     * This process triggers a floating popup indicating the increase in value.
     *
     * @param change the amount to add
     */
    public final void increase(int change)
    {
        if (change > 0)
        {
            this.setValue(this.value + change);

            // Replaces any popup still running.
            this.popup = AttackDisplayerPool.obtain("+" + change, 29, 3, 2);
            popup.setTint(0.25f, 1f, 0.25f, 1f);
        }
    }

    /**
     * Sets the value to 1 and then increases it by {@code increase - 1},
     * showing the increase popup.
     *
     * @param increase the value to end up with
     */
    public final void bumpAndIncrease(int increase)
    {
        // For example, increase 5 sets the value to 1, then increase(4) yields 5 (capped at max)
        // with a "+4" popup.
        if (increase > 0)
        {
            this.setValue(1);
            this.increase(increase - 1);
        }
    }

    public final float getFraction()
    {
        return this.fraction;
    }

    public final boolean hasValue()
    {
        return this.value > 0;
    }

    /**
     * Compares the actual value with the shown one: above means the display is still rising, below
     * means it is still falling.
     */
    private void updateColor()
    {
        if (this.value > this.shownValue)
        {
            this.color = GAIN_COLOR;
        }
        else if (this.value < this.shownValue)
        {
            this.color = LOSS_COLOR;
        }
        else
        {
            this.color = NEUTRAL_COLOR;
        }
    }

    public final void update(float delta)
    {
        if (this.value != this.shownValue)
        {
            this.timeAccum += delta;
            // Per-unit step time shrinks as max grows, so a full sweep takes about two seconds:
            // max 100 gives a STEP of 0.02 s over 100 steps, and max 50 gives 0.04 s over 50
            // steps.
            final double STEP = 0.02f / (0.01 * this.max);
            // Looping lets one long frame advance several units.
            while (this.timeAccum > STEP)
            {
                this.timeAccum -= STEP;

                this.shownValue += this.shownValue < this.value ? 1 : -1;

                if (this.shownValue == this.value)
                {
                    // Dropping leftover time stops the loop from stepping past the target and
                    // back.
                    this.timeAccum = 0f;
                }

                this.updateColor();
            }
        }

        if (this.popup != null)
        {
            this.popup.act(delta);
            if (this.popup.isFinished())
            {
                this.popup = null;
            }
        }
    }

    /**
     * Sets the displayed value to be equal to the actual value immediately.
     */
    public final void syncShown()
    {
        this.shownValue = (int) Math.ceil(this.value);
        this.updateColor();
    }

    /**
     * Shows shown/max in the trend colour, so the number counts along with the animation.
     */
    public void drawLabel(SpriteBatch batch, float x, float y)
    {
        FontRegistry.draw(batch, shownValue + "/" + max, x, y, 0, 0, "font_dialog", color);
    }

    /**
     * Draws the bar.
     *
     * @param batch the batch to draw with
     * @param x the bar's center x
     * @param y the bar's y
     * @param drawLabel currently ignored
     */
    public final void draw(SpriteBatch batch, float x, float y, boolean drawLabel)
    {
        final float WIDTH = 27;
        final float X_OFF = -14.5f;

        x += X_OFF;

        // draw background
        CornerDrawer.statBarBack.draw(batch, x, y);

        float shownFraction = (float) this.shownValue / this.max;
        // While falling, the solid bar jumps to the new value and the red bar stays at the old
        // shown level as a trailing segment; otherwise both use the shown level, so gains fill in
        // gradually.
        float solidFraction = this.value < this.shownValue ? this.fraction : (float) this.shownValue / this.max;

        final float OFFSET = 0.5f;

        // the bars are anchored to the right edge and grow leftward
        barImage.setColor(0.9f, 0.1f, 0.1f, 1f);
        barImage.setWidth(WIDTH * shownFraction);
        barImage.draw(batch, x + OFFSET + (WIDTH * (1 - shownFraction)), y + OFFSET);

        final float OSCILLATION = BattleUtils.oscillate(0.85f, 1f);
        // Shifts from green when full toward red when empty, pulsing by the oscillation factor; a
        // full bar gives red 0.25 and green 0.9, times the factor.
        barImage.setColor(OSCILLATION * (0.25f + (1 - shownFraction) * 0.65f), OSCILLATION * (0.25f + shownFraction * 0.65f), 0.1f, 1f);
        barImage.setWidth(WIDTH * solidFraction);
        barImage.draw(batch, x + OFFSET + (WIDTH * (1 - solidFraction)), y + OFFSET);

        CornerDrawer.statBarFrame.draw(batch, x, y);

        FontRegistry.draw(batch, shownValue + "$", x + 29, y - 8, 1, -1, "font_tiny_whited", color);

        // draw popup too
        if (popup != null)
        {
            popup.draw(batch, x, y);
        }
    }

}

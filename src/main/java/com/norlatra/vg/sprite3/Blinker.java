package com.norlatra.vg.sprite3;

/**
 * Utility class for visual effect
 * that makes sprites blink when
 * something happens to them, for
 * example, if something takes
 * damage it should probably
 * blink, which Blinker makes easy
 *
 * Blinker fires every 0.02 seconds
 * and makes a sprite flash when
 * running
 */
public final class Blinker
{
    /**
     * Group.startBlink and Group.act write these fields directly; a timeLeft above zero means
     * flashing.
     */
    float timeLeft, alpha, red, green, blue;
    boolean flipped;
    float elapsed;

    Group owner;

    public Blinker (Group owner)
    {
        this.owner = owner;
    }

    public final boolean isFlashing ()
    {
        return timeLeft > 0;
    }

    public final void stop ()
    {
        timeLeft = 0;
        owner.resetTint();
        // Primed to 0.02 so the first act call after a restart flips to the flash colour at once.
        elapsed = 0.02f;
        flipped = false;
    }
}

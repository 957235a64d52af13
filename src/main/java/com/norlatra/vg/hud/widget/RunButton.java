/*
 * Draws a single sprite button that opens the pause menu, and offers two static helpers that only
 * play the send and receive cues.
 */
package com.norlatra.vg.hud.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.world.World;

public final class RunButton extends HudElement
{
    private static int counter = 0;

    public static void snapToTarget()
    {
        SoundManager.playEvent(OtherSounds.compinSend);
    }

    public static void sendStopEvent()
    {
        SoundManager.playEvent(OtherSounds.compinReceive);
    }

    public RunButton()
    {
        super(393, 3, 20, 20, true);
    }

    @Override
    public final void animate(float deltaT)
    {
        super.animate(deltaT);
    }

    @Override
    public final void draw(SpriteBatch batch)
    {
        AnimatedSprite.animationSlot9.draw(batch, getX() + 0f, getY(), 0f);
    }

    @Override
    public final boolean hitTest(int x, int y)
    {
        // Every call opens the pause menu and returns true, whatever the coordinates.
        World.instance.openPauseMenu();
        return true;
    }
}

/*
 * Draws the shared unit stats panel at this element's position and never claims input.
 */
package com.norlatra.vg.hud.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.hud2.HudElement;

public final class PanelWidget extends HudElement
{
    public PanelWidget()
    {
        super(3, 208, 86, 21, false);
    }

    @Override
    public final void draw(SpriteBatch batch)
    {
        UnitStats.instance.render(true, batch, getX(), getY());
    }

    @Override
    public final boolean hitTest(int x, int y)
    {
        return false;
    }
}

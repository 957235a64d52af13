/*
 * On each draw, tiles the snowFlakes sprite over a 416 by 234 area, one copy per sprite-sized
 * cell, giving each copy a random value from 0 to 10 along with fixed values.
 */
package com.norlatra.vg.skills;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.script2.Script;

public final class RainSkill extends Script {

    public RainSkill() {
        super(30005, 2);
    }

    @Override
    public final void draw(SpriteBatch batch, float dt, float p) {

        for (int x = 0; x < 416; x += CornerDrawer.snowFlakes.getPixelWidth()) {
            for (int y = 0; y < 234; y += CornerDrawer.snowFlakes.getPixelHeight()) {
                CornerDrawer.snowFlakes.draw(batch, x, y, ((float) Math.random()) * 10.0f, 1.0f, 0.9f, 0.9f, 0.1f);
            }
        }
    }
}
